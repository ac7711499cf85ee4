/*
 * Runs the whole app under Robolectric with native graphics, so that the saved PNG holds pixels
 * that were really drawn rather than an empty image.
 */
package com.obravik

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The start: Robolectric boots CoreApplication from the manifest, then this opens the manifest's
 * launcher activity and writes a PNG of its first screen to target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        // The MAIN/LAUNCHER filter in the manifest chooses the activity, so the test follows
        // whatever the manifest names; the !! fails the test if no activity is named.
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launcher.component!!.className) as Class<Activity>
        // setup() runs create, start, postCreate, resume and visible, which attaches the decor
        // view; createBitmap below throws if its width or height is 0.
        val activity = Robolectric.buildActivity(type, launcher).setup().get()
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory of the test run; if the target folder is
        // missing, outputStream throws FileNotFoundException.
        val file = File("target/start-screen.png").absoluteFile
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("${context.javaClass.simpleName} started ${type.simpleName}; first screen: $file")
    }
}
