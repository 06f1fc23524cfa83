/*
 * Serializable description of one handler, naming its handler, request and response classes as
 * plain strings.
 */
package org.ellazo.ocean.skeletons.fish.online.api.internal.model;

import java.io.Serializable;

import lombok.Data;

/**
 * @description Online Handler
 */
@Data
public class FishOnlineHandler implements Serializable {

    private String handlerClassName;

    private String requestClassName;

    private String responseClassName;

}
