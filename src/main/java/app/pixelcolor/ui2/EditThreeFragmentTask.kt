/*
 * Runs one UI step for EditThreeFragment, chosen by the action code fixed at construction, and
 * touches views, so it must run on the main thread. Codes 0 and 4 go to the save screen with the
 * picture name from the fragment's own arguments and a version raised by one. Code 1 fades out the
 * hint view and 2 opens the choose dialog. Code 3 plays the highlight effect and updates
 * completion counters in AppPrefs, and any other code opens the 3D tips dialog. No sequence list
 * or album is passed on.
 */
package app.pixelcolor.ui2

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.navigation.fragment.FragmentNavigatorExtras
import app.pixelcolor.ui3.AppPrefs
import app.pixelcolor.ui3.AppUtils
import com.fenritro.pixelcolor.R
import com.fenritro.pixelcolor.fragment.EditThreeFragment
import ui.EditThreeDialogFragment
import ui.TutorialDialogFragment

class EditThreeFragmentTask(val fragment: EditThreeFragment,
                            val action: Int): Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val args = Bundle()
                args.putString("name", fragment.arguments!!.getString("name"))
                args.putString("from", "edit")
                // A missing version reads as 0, so the save screen gets 1, and 5 becomes 6; the
                // name is copied unchanged, even when it is null.
                args.putInt("version", fragment.arguments!!.getInt("version") + 1)

                // pixelView is paired with pixelview for the shared-element transition, which is
                // handed over only from API 21.
                val extras = FragmentNavigatorExtras(fragment.binding.pixelView to "pixelview")
                if (Build.VERSION.SDK_INT >= 21) {
                    fragment.navigateWithOptions(R.id.action_toSave, args, extras)
                } else {
                    fragment.navigateTo(R.id.action_toSave, args)
                }
            }
            1 -> {
                fragment.binding.hintView.startAnimation(AnimationUtils.loadAnimation(fragment.activity, R.anim.anim_fade_out))
                fragment.binding.hintView.visibility = View.GONE
            }
            2 -> {
                if (fragment.chooseDialog == null) {
                    fragment.chooseDialog = EditThreeDialogFragment()
                    fragment.chooseDialog!!.showSafely(fragment.childFragmentManager, "CHOOSE_DIALOG")
                }

            }
            3 -> {
                // The highlight effect is skipped when AppUtils.isLowMemoryDevice returns true,
                // but the counter updates below still run.
                if (!AppUtils.isLowMemoryDevice()) {
                    fragment.binding.highlightView.setAnimation("lottie/edit_highlight.zip")
                    fragment.binding.highlightView.visibility = View.VISIBLE
                    fragment.binding.highlightView.playAnimation()
                }

                // Count each finished picture only once for the rating prompt
                if(!AppPrefs.isFinished(fragment.arguments!!.getString("name"))){
                    // Reads the stored count, adds one and writes it back, so 2 becomes 3;
                    // markFinished is then called with the same name that isFinished was asked
                    // about.
                    var tmp = AppPrefs.getRateFinishPicNum()
                    tmp += 1
                    val editor = AppPrefs.prefs.edit()
                    editor.putInt("keyRateFinishPicNum", tmp)
                    editor.apply()
                    AppPrefs.markFinished(fragment.arguments!!.getString("name"))
                }

                // Badge progress has its own guard, isBadgeFinished, separate from the rating
                // count, so either counter can advance without the other.
                if(!AppPrefs.isBadgeFinished(fragment.arguments!!.getString("name"))){
                    AppPrefs.increaseBadgesFinishPicNum(fragment.arguments!!.getString("name"))
                }
            }
            // Same arguments and navigation as action 0.
            4 -> {
                val args = Bundle()
                args.putString("name", fragment.arguments!!.getString("name"))
                args.putString("from", "edit")
                args.putInt("version", fragment.arguments!!.getInt("version") + 1)

                val extras = FragmentNavigatorExtras(fragment.binding.pixelView to "pixelview")
                if (Build.VERSION.SDK_INT >= 21) {
                    fragment.navigateWithOptions(R.id.action_toSave, args, extras)
                } else {
                    fragment.navigateTo(R.id.action_toSave, args)
                }
            }
            else -> {
                // Reached for any code outside 0 to 4, for example 5 or -1, and creates the dialog
                // only while the field is null, so a second run does not stack another one.
                if (fragment.tipsDialog == null) {
                    fragment.tipsDialog = TutorialDialogFragment()
                    val args = Bundle()
                    args.putBoolean("ARG_IS_SETTING", false)
                    // ARG_IS_3D is true, and the shown flag goes under keyIs3DTipsDialogShow with
                    // the tag 3D_TIPS_DIALOG, keeping 3D tips state apart from the 2D key and tag
                    // used by the other task classes.
                    args.putBoolean("ARG_IS_3D", true)
                    fragment.tipsDialog!!.arguments = args
                    fragment.tipsDialog!!.showSafely(fragment.childFragmentManager, "3D_TIPS_DIALOG")

                    val editor = AppPrefs.prefs.edit()
                    editor.putBoolean("keyIs3DTipsDialogShow", true)
                    editor.apply()
                }
            }
        }
    }
}
