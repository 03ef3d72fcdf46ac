/*
 * Carries out one UI step for EditFragment, picked by the action code fixed at construction. It
 * works only through the fragment's binding, arguments and dialog fields and AppPrefs, and it
 * touches views, so it must run on the main thread. Code 0 fades out the promo card, 1 and 5 show
 * the loading animation, 3 opens the tool picker and 4 opens the 2D tips dialog. Code 2 and every
 * code outside 0 to 5 go to the next screen with the picture's name, its sequence list and a
 * version one higher.
 */
package app.pixelcolor.ui2

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.navigation.fragment.FragmentNavigatorExtras
import app.pixelcolor.ui3.AppPrefs
import com.fenritro.pixelcolor.R
import com.fenritro.pixelcolor.fragment.EditFragment
import ui.TutorialDialogFragment
import ui.ToolPickerDialogFragment

class EditFragmentTask(val fragment: EditFragment,
                       val action: Int): Runnable {

    override fun run() {
        when (action) {
            0 -> {
                fragment.binding.promoCard.startAnimation(AnimationUtils.loadAnimation(fragment.context, R.anim.anim_fade_out))
                fragment.binding.promoCard.visibility = View.GONE
            }
            1 -> fragment.binding.loadingAnimation.visibility = View.VISIBLE
            2 -> {
                val args = Bundle()
                args.putString("name", fragment.binding.surfaceView.pixelData.name)
                args.putString("from", "edit")
                // A missing version reads as 0, so the next screen gets 1, and a version of 7
                // becomes 8. The !! requires the fragment to have arguments.
                args.putInt("version", fragment.arguments!!.getInt("version") + 1)
                args.putIntegerArrayList("sq", fragment.binding.surfaceView.pixelData.sequenceList)

                // The album is passed on only when it is non-empty; a missing one reads as empty
                // text here.
                if (fragment.arguments!!.getString("album", "").isNotEmpty()) {
                    args.putString("album", fragment.arguments!!.getString("album", ""))
                }

                // shareImage is paired with the transition name pixelview, but the pair is used
                // only from API 21, and older devices navigate without it.
                val extras = FragmentNavigatorExtras(fragment.binding.shareImage to "pixelview")
                if (Build.VERSION.SDK_INT >= 21) {
                    fragment.navigateWithOptions(R.id.action_toThree, args, extras)
                } else {
                    fragment.navigateTo(R.id.action_toThree, args)
                }
            }
            3 -> {
                // Only the first run while the field is null shows a picker; the field stays set
                // afterwards, so repeated runs do not open duplicates.
                if (fragment.chooseDialog == null) {
                    fragment.chooseDialog = ToolPickerDialogFragment()
                    fragment.chooseDialog!!.showSafely(fragment.childFragmentManager, "CHOOSE_DIALOG")
                }
            }
            4 -> {
                if (fragment.tipsDialog == null) {
                    fragment.tipsDialog = TutorialDialogFragment()
                    val args = Bundle()
                    args.putBoolean("ARG_IS_SETTING", false)
                    fragment.tipsDialog!!.arguments = args
                    fragment.tipsDialog!!.showSafely(fragment.childFragmentManager, "2D_TIPS_DIALOG")

                    // The shown flag is stored only when this run actually created the tips
                    // dialog.
                    val editor = AppPrefs.prefs.edit()
                    editor.putBoolean("keyIsTipsDialogShow", true)
                    editor.apply()
                }
            }
            5 -> fragment.binding.loadingAnimation.visibility = View.VISIBLE
            else -> {
                // Any code outside 0 to 5, for example 6 or -1, takes the same navigation path as
                // action 2.
                val args = Bundle()
                args.putString("name", fragment.binding.surfaceView.pixelData.name)
                args.putString("from", "edit")
                args.putInt("version", fragment.arguments!!.getInt("version") + 1)
                args.putIntegerArrayList("sq", fragment.binding.surfaceView.pixelData.sequenceList)

                if (fragment.arguments!!.getString("album", "").isNotEmpty()) {
                    args.putString("album", fragment.arguments!!.getString("album", ""))
                }

                val extras = FragmentNavigatorExtras(fragment.binding.shareImage to "pixelview")
                if (Build.VERSION.SDK_INT >= 21) {
                    fragment.navigateWithOptions(R.id.action_toThree, args, extras)
                } else {
                    fragment.navigateTo(R.id.action_toThree, args)
                }
            }
        }
    }
}
