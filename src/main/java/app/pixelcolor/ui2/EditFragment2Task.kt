/*
 * Carries out one UI step for EditFragment2, chosen by the action code fixed at construction. It
 * touches views, so it must run on the main thread. Codes 0 and 4 show the loading animation, and
 * 1 and 5 move to the next screen with the picture's name, its sequence list and a raised version.
 * Code 2 opens the tool picker and 3 opens the 2D tips dialog. Every other code fades out the
 * panel card.
 */
package app.pixelcolor.ui2

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.navigation.fragment.FragmentNavigatorExtras
import app.pixelcolor.ui3.AppPrefs
import com.fenritro.pixelcolor.R
import com.fenritro.pixelcolor.fragment.EditFragment2
import ui.TutorialDialogFragment
import ui.ToolPickerDialogFragment

/**
 * action never changes, so running the same instance twice repeats the same step.
 */
class EditFragment2Task(val fragment: EditFragment2,
                        val action: Int): Runnable {

    override fun run() {
        when (action) {
            0 -> fragment.binding.loadingAnimation.visibility = View.VISIBLE
            1 -> {
                val args = Bundle()
                args.putString("name", fragment.binding.editSurface.pixelData.name)
                args.putString("from", "edit")
                // Bundle.getInt returns 0 for a missing key, so a first visit passes 1 on, and an
                // incoming version of 3 becomes 4. The !! makes a fragment without arguments throw
                // NullPointerException.
                args.putInt("version", fragment.arguments!!.getInt("version") + 1)
                args.putIntegerArrayList("sq", fragment.binding.editSurface.pixelData.sequenceList)

                // getString with a default gives empty text for a missing or null album, so the
                // album key is forwarded only when it holds text, and is otherwise left out of
                // args entirely.
                if (fragment.arguments!!.getString("album", "").isNotEmpty()) {
                    args.putString("album", fragment.arguments!!.getString("album", ""))
                }

                val extras = FragmentNavigatorExtras(fragment.binding.cameraIcon to "pixelview")
                // The shared-element pair linking cameraIcon to "pixelview" is used only from API
                // 21. Older devices navigate without the transition.
                if (Build.VERSION.SDK_INT >= 21) {
                    fragment.navigateWithOptions(R.id.action_edit2ToThree, args, extras)
                } else {
                    fragment.navigateTo(R.id.action_edit2ToThree, args)
                }
            }
            2 -> {
                // A picker is created only while the field is null, and nothing here clears it, so
                // later runs do nothing until other code resets the field; this keeps a second
                // picker from stacking on the first.
                if (fragment.chooseDialog == null) {
                    fragment.chooseDialog = ToolPickerDialogFragment()
                    fragment.chooseDialog!!.showSafely(fragment.childFragmentManager, "CHOOSE_DIALOG")
                }
            }
            3 -> {
                if (fragment.tipsDialog == null) {
                    fragment.tipsDialog = TutorialDialogFragment()
                    val args = Bundle()
                    args.putBoolean("ARG_IS_SETTING", false)
                    fragment.tipsDialog!!.arguments = args
                    fragment.tipsDialog!!.showSafely(fragment.childFragmentManager, "2D_TIPS_DIALOG")

                    // The shown flag is written only on the run that created a new tips dialog,
                    // not on runs that found one already set.
                    val editor = AppPrefs.prefs.edit()
                    editor.putBoolean("keyIsTipsDialogShow", true)
                    editor.apply()
                }
            }
            4 -> fragment.binding.loadingAnimation.visibility = View.VISIBLE
            // Builds the same arguments and navigation as action 1, including the split at API 21.
            5 -> {
                val args = Bundle()
                args.putString("name", fragment.binding.editSurface.pixelData.name)
                args.putString("from", "edit")
                args.putInt("version", fragment.arguments!!.getInt("version") + 1)
                args.putIntegerArrayList("sq", fragment.binding.editSurface.pixelData.sequenceList)

                if (fragment.arguments!!.getString("album", "").isNotEmpty()) {
                    args.putString("album", fragment.arguments!!.getString("album", ""))
                }

                val extras = FragmentNavigatorExtras(fragment.binding.cameraIcon to "pixelview")
                if (Build.VERSION.SDK_INT >= 21) {
                    fragment.navigateWithOptions(R.id.action_edit2ToThree, args, extras)
                } else {
                    fragment.navigateTo(R.id.action_edit2ToThree, args)
                }
            }
            else -> {
                // Reached for every code outside 0 to 5, for example 6 or -1.
                fragment.binding.panelCard.startAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.anim_fade_out))
                fragment.binding.panelCard.visibility = View.GONE
            }
        }
    }
}
