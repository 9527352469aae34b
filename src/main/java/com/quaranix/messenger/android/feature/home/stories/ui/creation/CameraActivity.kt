/*
 * Shows a camera screen that binds the back camera to this activity's lifecycle through CameraX's
 * ProcessCameraProvider. onCreate inflates the layout, requests camera and audio permission when
 * the camera is not yet granted, and fetches the provider future. Tapping the photo or video label
 * rebinds the camera and swaps which label is highlighted. The bind methods depend on _binding and
 * cameraProviderFuture, so onCreate must set both first. A single-thread executor is created in
 * onCreate and shut down in onDestroy.
 */
package com.quaranix.messenger.android.feature.home.stories.ui.creation

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import b0.e0_2
import com.quaranix.beats.engage.android.R
import com.google.common.util.concurrent.ListenableFuture
import databinding.ActivityCameraBinding
import i.l_2
import s0.n0_2
import s0.w0_2
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class CameraActivity : l_2() {
    private lateinit var _binding: ActivityCameraBinding

    private var imageCaptureUseCase: e0_2? = null
    private var videoCaptureUseCase: w0_2? = null
    private var previewUseCase: n0_2? = null
    private var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>? = null

    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
    private lateinit var cameraExecutor: ExecutorService

    private val videoMode = "video"
    private val photoMode = "photo"

    /**
     * This request code goes with the permission request, so its result can be matched to it.
     */
    private val permissionRequestCode = 1
    private val requiredPermissions = arrayOf(Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO)

    companion object {
        const val DEFAULT_MODE = 0
    }

    private var captureMode = photoMode// Default mode to capture photo

    /**
     * Photo mode highlights the photo label and turns the video label white. When the provider
     * future completes, on the main thread, it unbinds everything and binds the selector again. If
     * the future is still null, only the colors change.
     */
    fun bindCameraSelector(cameraSelector: CameraSelector) {
        _binding.apply {
            photoSettingsText.setTextColor(ContextCompat.getColor(this@CameraActivity, R.color.action_color_light))
            videoSettingsButton.setTextColor(ContextCompat.getColor(this@CameraActivity, R.color.white))
        }
        cameraProviderFuture?.let { future ->
            future.addListener(Runnable {
                val cameraProvider = future.get()
                // Clears earlier bindings first, so each tap leaves one binding for this
                // lifecycle.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this@CameraActivity, cameraSelector)
            }, ContextCompat.getMainExecutor(this@CameraActivity))
        }
    }

    /**
     * Video mode rebinds the same way as bindCameraSelector, but it also resets the shutter button
     * to its regular drawable and highlights the video label.
     */
    fun bindCameraSelectorWithShutter(cameraSelector: CameraSelector) {
        _binding.apply {
            stopRecordButton.setImageDrawable(ContextCompat.getDrawable(this@CameraActivity, R.drawable.ic_camera_shutter_regular))
            photoSettingsText.setTextColor(ContextCompat.getColor(this@CameraActivity, R.color.white))
            videoSettingsButton.setTextColor(ContextCompat.getColor(this@CameraActivity, R.color.action_color_light))
        }
        cameraProviderFuture?.let { future ->
            future.addListener(Runnable {
                val cameraProvider = future.get()
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(this@CameraActivity, cameraSelector)
            }, ContextCompat.getMainExecutor(this@CameraActivity))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // _binding is lateinit, so the bind methods and click listeners work only after this
        // assignment.
        _binding = ActivityCameraBinding.inflate(layoutInflater)
        setContentView(_binding.root)

        // Request camera permissions
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted
            requestPermissions(requiredPermissions, permissionRequestCode)
        }
        // The permission request is asynchronous, so this runs without waiting for the user's
        // answer. The future must be set before bindCameraSelector, below, can rebind anything.
        cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        // Initialize camera components
       cameraExecutor = Executors.newSingleThreadExecutor()
       bindCameraSelector(cameraSelector) // Start in photo mode
        _binding.stopRecordButton.setOnClickListener {

        }
        _binding.BtnEditor.setOnClickListener {

        }
        _binding.btnCameraToggle.setOnClickListener {

        }
        _binding.photoSettingsText.setOnClickListener {
            bindCameraSelector(cameraSelector)
        }
        _binding.videoSettingsButton.setOnClickListener {
            bindCameraSelectorWithShutter(cameraSelector)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Finishes any queued tasks but takes no new ones.
        cameraExecutor.shutdown()
    }


}
