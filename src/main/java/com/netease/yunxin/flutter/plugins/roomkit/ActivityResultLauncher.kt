/*
 * Keeps activity-result listeners across activity attachments: the list outlives each binding,
 * goes onto every new binding and comes off on detach.
 */
package com.netease.yunxin.flutter.plugins.roomkit

import android.content.Intent
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry

/** Starts activities for a result on the attached activity and hands results to its listeners. */
class ActivityResultLauncher {
    private var binding: ActivityPluginBinding? = null
    private val listeners = mutableListOf<PluginRegistry.ActivityResultListener>()

    fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // Detaching first takes the listeners off any earlier binding, so attaching a new one does
        // not leave them on the old one.
        onDetachedFromActivity()
        this.binding = binding
        listeners.forEach { binding.addActivityResultListener(it) }
    }

    fun onDetachedFromActivity() {
        binding?.let { b -> listeners.forEach { b.removeActivityResultListener(it) } }
        binding = null
    }

    fun addActivityResultListener(listener: PluginRegistry.ActivityResultListener) {
        listeners.add(listener)
        // Registered at once when attached, otherwise on the next attach.
        binding?.addActivityResultListener(listener)
    }

    fun launch(intent: Intent, requestCode: Int): Boolean {
        // With no activity attached nothing starts and false tells the caller.
        val activity = binding?.activity ?: return false
        activity.startActivityForResult(intent, requestCode)
        return true
    }
}
