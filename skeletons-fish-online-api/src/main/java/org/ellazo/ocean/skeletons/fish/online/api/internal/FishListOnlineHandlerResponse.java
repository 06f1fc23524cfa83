/*
 * Response listing online handlers; its equals, hashCode and toString also cover the fields
 * inherited from FishInternalResponse.
 */
package org.ellazo.ocean.skeletons.fish.online.api.internal;

import java.util.ArrayList;
import java.util.List;

import org.ellazo.ocean.skeletons.fish.online.api.internal.model.FishOnlineHandler;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @description List Online Handler Response
 */
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Data
public class FishListOnlineHandlerResponse extends FishInternalResponse {

    /**
     * Starts as an empty list, so reading it on a fresh response gives an empty list rather than
     * null.
     */
    private List<FishOnlineHandler> onlineHandlerList = new ArrayList<>();

}
