/*
 * Builds a user-action report event whose map carries the action type, its name and an optional
 * title, followed by the shared timing, network, id and parameter fields from EventCommonFields.
 * The companion factories set the type to click, input or custom.
 */
package com.netease.yunxin.kit.xkitbase.report

class ActionEvent(
  private val type: String,
  private val actionName: String,
  private val actionTitle: String? = null
) : EventCommonFields(), Event {

  override val eventId: String
    get() = "XKit_Action_Event"

  override val priority: EventPriority
    get() = EventPriority.NORMAL

  companion object {
    fun click(
      name: String,
      actionTitle: String? = null
    ): ActionEvent {
      return ActionEvent("click", name, actionTitle)
    }

    fun input(
      name: String,
      actionTitle: String? = null
    ): ActionEvent {
      return ActionEvent("input", name, actionTitle)
    }

    fun custom(
      name: String,
      actionTitle: String? = null
    ): ActionEvent {
      return ActionEvent("custom", name, actionTitle)
    }
  }

  override fun toMap(): Map<String, Any> {
    return mutableMapOf<String, Any>().also {
      it["type"] = type
      it["actionName"] = actionName
      // A null title is left out, so the map holds only non-null values.
      it.putIfNotNull("actionTitle", actionTitle)
      it.putAll(commonFieldsMap())
    }
  }
}
