package org.ellazo.ocean.skeletons.octopus.admin.constants;

/**
 * 管理端相关常量类
 */
public class OctopusSkeletonAdminConstants {

  /**
   * 执行过程阶段值（最大整数减 100）
   */
  public static final Integer PROCESS_PHASE = Integer.MAX_VALUE - 100;


}
