/*
 * Context extensions for device and app tasks: dp-to-pixel conversion, phone calls, screen size,
 * clipboard copy with a toast, permission checks, device and SIM identifiers, Play Services
 * status, music-stream volume and installed package versions. The permission checks gate the
 * identifier readers. Where a reader handles failure, it falls back to null, an empty string or
 * zero instead of throwing.
 */
package com.quatezo.gshtlx.utils.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.AudioManager.STREAM_MUSIC
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import android.util.TypedValue
import android.view.WindowManager
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.quatezo.gshtlx.R

import es.dmoral.toasty.Toasty

import timber.log.Timber

/**
 * Converts density-independent pixels using the current display density; for example, 10dp at a
 * density of 2.0 gives 20px.
 */
fun Context.toPx(dip: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, resources.displayMetrics)

fun Context.makeCallAction(phone: String) {
  // ACTION_CALL places the call without a dialer confirmation and needs the CALL_PHONE permission,
  // otherwise the platform throws a SecurityException.
  val intent = Intent(Intent.ACTION_CALL)
  intent.data = Uri.parse("tel:$phone")
  startActivity(intent)
}

/**
 * Returns width first, then height, both in physical pixels of the default display.
 */
fun Context.getScreenSize(): Pair<Float, Float> {
  val metrics = DisplayMetrics()
  val windowManager = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
  windowManager.defaultDisplay.getMetrics(metrics)
  return Pair(metrics.widthPixels.toFloat(), metrics.heightPixels.toFloat())
}

fun Context.copyText(text: String) {
  val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
  val clip = ClipData.newPlainText("", text)
  clipboard?.setPrimaryClip(clip)
  // The copied text is passed as the format argument of the success message.
  Toasty.success(this, this.getString(R.string.copySuccessfully, text), Toast.LENGTH_LONG).show()
}

/**
 * The answer comes from a boolean resource, so it follows whichever resource qualifier set matches
 * the device.
 */
fun Activity.isTablet() = resources.getBoolean(R.bool.isTablet)

fun Context.isPermissionPhoneStateDenied() =
    isPermissionDenied(android.Manifest.permission.READ_PHONE_STATE)

/**
 * True for any result other than granted, so a permission the user has not yet been asked for also
 * counts as denied.
 */
fun Context.isPermissionDenied(permission: String) =
    ActivityCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED

@SuppressLint("MissingPermission", "HardwareIds")
fun Context.getIMEI(): String? {
  // Without READ_PHONE_STATE the identifier is never read and null is returned.
  if (isPermissionPhoneStateDenied()) {
    Log.e("VCS-Tracking", "xxx-Permission-PhoneState-Denied")
    return null
  }
  // Below Android 10 the telephony device id is read directly, and that value can itself be null.
  return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    telephonyManager.deviceId
  } else {
    // The device id is no longer readable from Android 10, so the first 15 chars of ANDROID_ID stand in.
    Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
        .substring(0, 15)
  }
}

@SuppressLint("MissingPermission", "HardwareIds")
fun Context.getSimIccId(): String {
  val telephonyManager =
      getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
  // Any throwable from the serial-number read, such as a security failure, yields an empty string.
  return try {
    return telephonyManager.simSerialNumber
  } catch (t: Throwable) {
    ""
  }
}

fun Context.isPlayServicesAvailable(): Boolean {
  val googleApiAvailability = GoogleApiAvailability.getInstance()
  // Only SUCCESS counts; states such as an update being required are treated as unavailable.
  val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)
  return resultCode == ConnectionResult.SUCCESS
}

/**
 * Reports denied only when both fine and coarse location are refused, so granting either one is
 * enough.
 */
fun Context.isPermissionLocationDenied() =
    ActivityCompat.checkSelfPermission(
        this,
        android.Manifest.permission.ACCESS_FINE_LOCATION
    ) != PackageManager.PERMISSION_GRANTED
        &&
        ActivityCompat.checkSelfPermission(
            this,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
        ) != PackageManager.PERMISSION_GRANTED

/**
 * Volume of the music stream in the stream's own step scale, or 0 when the audio service is
 * absent.
 */
fun Context.getCurrentVolumeAudio(): Int {
  val audioManager =
      this.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
  return audioManager?.getStreamVolume(STREAM_MUSIC) ?: 0
}

/**
 * Flags of 0 change the level without showing the system volume panel or playing a sound; volume
 * uses the stream's own step range.
 */
fun Context.setVolumeAudio(volume: Int) {
  val audioManager =
      this.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
  audioManager?.setStreamVolume(STREAM_MUSIC, volume, 0)
}

/**
 * Builds versionName followed by versionCode in parentheses, for example 1.2(34); an unknown
 * package is logged and gives an empty string.
 */
fun Context.getVersionCodeOfApp(packageId: String): String {
  return try {
    val packageInfo = packageManager.getPackageInfo(packageId, 0)
    "${packageInfo.versionName}(${packageInfo.versionCode})"
  } catch (t: Throwable) {
    Timber.e(t)
    ""
  }
}
