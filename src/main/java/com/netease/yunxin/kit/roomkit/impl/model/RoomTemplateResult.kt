package com.netease.yunxin.kit.roomkit.impl.model

import com.google.gson.annotations.SerializedName

/**
 * 房间模板结果模型
 *
 * @property sceneType 场景类型
 * @property roleConfigs 角色配置
 * @property permissions 权限配置
 * @property roles 角色集合
 */
internal data class RoomTemplateResult(
  val sceneType: String,
  private val roleConfigs: Map<String, RoomRole>,
  val permissions: Permissions,
  @SerializedName("resource") val supportedFeatures: RoomSupportedFeatures
) {
  /** 以配置的 key 作为角色名称，返回角色集合 */
  val roles: Set<RoomRole>
    get() {
      //  Map 的 更新 value 时，其 key的顺序 不会变
      roleConfigs.forEach { entry -> entry.value.name = entry.key }
      // Each read writes the map key into the name of the stored RoomRole objects, so callers see
      // that change; toSet keeps the map's iteration order.
      return roleConfigs.values.toSet()
    }
}
