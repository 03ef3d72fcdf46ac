package app.pixelcolor.ui2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.NavHostFragment
import app.task.TaskRunner
import app.work.WorkerTask
import com.bumptech.glide.Glide
import com.fenritro.pixelcolor.R
import com.fenritro.pixelcolor.fragment.BadgesFragment
import com.fenritro.pixelcolor.fragment.GatherListFragment
import com.fenritro.pixelcolor.fragment.TestFragment

/**
 * Click handler whose action decides which fragment type is expected. Each branch casts, so a
 * mismatched fragment throws ClassCastException. Any action outside 0 to 3 needs a TabbedWorkFragment.
 */
class FragmentClickListener(val fragment: Fragment,
                            val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {

        when (action) {

            0 -> (fragment as BadgesFragment).onBackPressed()

            1 -> {
                // Lock the button, show the loading image and start the worker in the background
                val taskFragment = fragment as DailyListFragment
                // Turning clicks off first stops a second tap from starting another worker.
                taskFragment.binding.bannerLayout.isClickable = false
                Glide.with(taskFragment.requireContext()).asGif().load(R.drawable.loading).into(taskFragment.binding.iconTwo)
                taskFragment.binding.iconTwo.visibility = View.VISIBLE
                TaskRunner.execute(WorkerTask(taskFragment.profileViewModel, 1))
            }

            2 -> (fragment as GatherListFragment).onBackPressed()

            3 -> {
                val testFragment = fragment as TestFragment
                val args = Bundle()
                // Fixed arguments that are not read from the fragment's own state.
                args.putString("name", "7animals_20")
                args.putString("from", "edit")
                args.putInt("version", 11)
                val extras = FragmentNavigatorExtras(testFragment.binding.imageView to "pixelview")
                NavHostFragment.findNavController(testFragment).navigate(R.id.action_toEdit, args, null, extras)
            }
            else -> {
                val entryFragment = fragment as TabbedWorkFragment
                // The sound player is released before leaving for the main screen.
                entryFragment.store.release()
                entryFragment.navigateTo(R.id.action_toMain, null)
            }
        }
    }
}
