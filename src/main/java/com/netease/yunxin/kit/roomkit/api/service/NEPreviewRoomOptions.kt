/*
 * An options type for preview rooms that declares no fields.
 */
package com.netease.yunxin.kit.roomkit.api.service

class NEPreviewRoomOptions
