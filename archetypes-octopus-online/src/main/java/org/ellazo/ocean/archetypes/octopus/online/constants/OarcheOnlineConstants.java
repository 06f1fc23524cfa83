package org.ellazo.ocean.archetypes.octopus.online.constants;

/**
 * Octopus-Online-Archetype(波塞冬中线上包常量)
 */
public class OarcheOnlineConstants {
}
