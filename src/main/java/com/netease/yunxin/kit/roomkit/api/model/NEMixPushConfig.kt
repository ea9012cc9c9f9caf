/*
 * Holds per-vendor push credentials and a flag for automatic push type selection, and converts
 * them to and from outside forms. fromJson fills a new instance from a map keyed by the property
 * names. toJson writes a JSONObject keyed by the KEY_-prefixed constants instead, so toJson output
 * is not read back by fromJson unchanged. toString renders every field as text. All fields are
 * mutable vars, so an instance can be filled after construction, which is how fromJson builds one.
 */
package com.netease.yunxin.kit.roomkit.api.model

import org.json.JSONException
import org.json.JSONObject

/**
 * IM推送证书配置
 */
data class NEMixPushConfig(
    /** 小米推送App ID */
    var xmAppId: String? = null,
    /** 小米推送应用Key  */
    var xmAppKey: String? = null,
    /** 小米推送证书名称  */
    var xmCertificateName: String? = null,
    /** 华为推送应用 ID  */
    var hwAppId: String? = null,
    /** 华为推送证书名称 */
    var hwCertificateName: String? = null,
    /** 魅族推送应用 ID  */
    var mzAppId: String? = null,
    /** 魅族推送应用 Key  */
    var mzAppKey: String? = null,
    /** 魅族推送证书名称 */
    var mzCertificateName: String? = null,
    /** FCM 推送证书名称 */
    var fcmCertificateName: String? = null,
    /** Vivo推送证书名称 */
    var vivoCertificateName: String? = null,
    /** Oppo推送AppId */
    var oppoAppId: String? = null,
    /** Oppo推送AppKey */
    var oppoAppKey: String? = null,
    /** Oppo推送AppSecret */
    var oppoAppSecret: String? = null,
    /** Oppo推送证书名称 */
    var oppoCertificateName: String? = null,
    /**
     * 荣耀离线推送证书名称
     */
    var honorCertificateName: String? = null,
    /** 是否自动选择推送类型 */
    var autoSelectPushType: Boolean = false
) {

    /**
     * putOpt adds a pair only when the value is non-null, so unset vendor fields are left out,
     * while autoSelectPushType is always written because it is a non-null Boolean. For example, a
     * config with only hwAppId set yields exactly two keys: KEY_HW_APP_ID and
     * KEY_AUTO_SELECT_PUSH_TYPE.
     */
    fun toJson(): JSONObject {
        val root = JSONObject()
        try {
            root.putOpt("KEY_XM_APP_ID", xmAppId)
            root.putOpt("KEY_XM_APP_KEY", xmAppKey)
            root.putOpt("KEY_XM_CERTIFICATE_NAME", xmCertificateName)
            root.putOpt("KEY_HW_APP_ID", hwAppId)
            root.putOpt("KEY_HW_CERTIFICATE_NAME", hwCertificateName)
            root.putOpt("KEY_MZ_APP_ID", mzAppId)
            root.putOpt("KEY_MZ_APP_KEY", mzAppKey)
            root.putOpt("KEY_MZ_CERTIFICATE_NAME", mzCertificateName)
            root.putOpt("KEY_FCM_CERTIFICATE_NAME", fcmCertificateName)
            root.putOpt("KEY_VIVO_CERTIFICATE_NAME", vivoCertificateName)
            root.putOpt("KEY_OPPO_APP_ID", oppoAppId)
            root.putOpt("KEY_OPPO_APP_KEY", oppoAppKey)
            root.putOpt("KEY_OPPO_APP_SERCET", oppoAppSecret)
            root.putOpt("KEY_OPPO_CERTIFICATE_NAME", oppoCertificateName)
            root.putOpt("KEY_AUTO_SELECT_PUSH_TYPE", autoSelectPushType)
            root.putOpt("KEY_HONOR_CERTIFICATE_NAME", honorCertificateName)
        } catch (e: JSONException) {
            // A failure is only logged; the object is still returned, holding just the pairs put
            // before the exception.
            e.printStackTrace()
        }
        return root
    }

    /**
     * Replaces the data-class rendering with a form that wraps each string field in single quotes
     * and prints unset fields as the text null.
     */
    override fun toString(): String {
        return "NEMixPushConfig{" +
                "xmAppId='" + xmAppId + '\''.toString() +
                ", xmAppKey='" + xmAppKey + '\''.toString() +
                ", xmCertificateName='" + xmCertificateName + '\''.toString() +
                ", hwAppId='" + hwAppId + '\''.toString() +
                ", hwCertificateName='" + hwCertificateName + '\''.toString() +
                ", mzAppId='" + mzAppId + '\''.toString() +
                ", mzAppKey='" + mzAppKey + '\''.toString() +
                ", mzCertificateName='" + mzCertificateName + '\''.toString() +
                ", fcmCertificateName='" + fcmCertificateName + '\''.toString() +
                ", vivoCertificateName='" + vivoCertificateName + '\''.toString() +
                ", oppoAppId='" + oppoAppId + '\''.toString() +
                ", oppoAppKey='" + oppoAppKey + '\''.toString() +
                ", oppoAppSecret='" + oppoAppSecret + '\''.toString() +
                ", oppoCertificateName='" + oppoCertificateName + '\''.toString() +
                ", autoSelectPushType=" + autoSelectPushType +
                ", honorCertificateName='" + honorCertificateName + '\''.toString() +
                '}'.toString()
    }

    companion object {
        /**
         * A missing key or null entry leaves the matching field null, and autoSelectPushType falls
         * back to false. An entry holding a value of another type, such as a number under xmAppId,
         * makes its cast throw ClassCastException.
         */
        fun fromJson(map: Map<String, Any?>): NEMixPushConfig {
            val mixPushConfig = NEMixPushConfig()
            mixPushConfig.xmAppId = map["xmAppId"] as String?
            mixPushConfig.xmAppKey = map["xmAppKey"] as String?
            mixPushConfig.xmCertificateName = map["xmCertificateName"] as String?
            mixPushConfig.hwAppId = map["hwAppId"] as String?
            mixPushConfig.hwCertificateName = map["hwCertificateName"] as String?
            mixPushConfig.mzAppId = map["mzAppId"] as String?
            mixPushConfig.mzAppKey = map["mzAppKey"] as String?
            mixPushConfig.mzCertificateName = map["mzCertificateName"] as String?
            mixPushConfig.fcmCertificateName = map["fcmCertificateName"] as String?
            mixPushConfig.vivoCertificateName = map["vivoCertificateName"] as String?
            mixPushConfig.oppoAppId = map["oppoAppId"] as String?
            mixPushConfig.oppoAppKey = map["oppoAppKey"] as String?
            mixPushConfig.oppoAppSecret = map["oppoAppSecret"] as String?
            mixPushConfig.oppoCertificateName = map["oppoCertificateName"] as String?
            mixPushConfig.autoSelectPushType = map["autoSelectPushType"] as Boolean? ?: false
            mixPushConfig.honorCertificateName = map["honorCertificateName"] as String?
            return mixPushConfig
        }
    }
}
