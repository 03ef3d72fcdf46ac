/*
 * Runs a paged tutorial inside a dialog. onViewCreated builds one TutorialPageFragment per page
 * and feeds them to a ViewPager. The header advances the pager, and TabPageChangeListener keeps
 * currentPage and the title in step with it. PagerClickListener and TabPageChangeListener both
 * read currentPage and pageCount to spot the last page. The "ARG_IS_SETTING" argument, true by
 * default, makes the dialog cancellable with a footer that closes it; false turns the footer into
 * a no-op and blocks cancelling. Closing sends onTutorialDismissed to a parent that implements
 * TutorialDismissListener.
 */
package ui;

import app.binding.PagerLayoutBinding;
import app.pixelcolor.ui.FragmentListAdapter;
import app.pixelcolor.ui2.TutorialPageFragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class TutorialDialogFragment extends BaseDialogFragment {

    public PagerLayoutBinding binding;
    public TutorialDismissListener listener;

    /**
     * Index of the page on screen, updated on each page selection.
     */
    public int currentPage = 0;
    /**
     * Last page index, one less than the page total: 5 for the six 3D pages, 3 for the four plain
     * ones.
     */
    public int pageCount = 0;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        Fragment parentFragment = getParentFragment();

        if (parentFragment instanceof TutorialDismissListener)
            listener = (TutorialDismissListener)parentFragment;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        if (listener != null)
            listener.onTutorialDismissed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        configureDialog();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // remove dialog background black
        binding = DataBindingUtil.inflate(inflater, 2131492924, container, false);

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A dim amount of 0 leaves the screen behind undarkened.
        getDialog().getWindow().setDimAmount(0f);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Reset because the pager restarts at page 0; its state saving is turned off below.
        currentPage = 0;
        List<Fragment> fragments = new ArrayList<>();

        TutorialPageFragment fragment;
        Bundle bundle;

        boolean isThree = getArguments().getBoolean("ARG_IS_3D", false);

        if (isThree) {
            pageCount = 5;
            // The bound pageCount + 1 makes the loop run through pageCount inclusive, building
            // pages 0 to 5.
            for (int i = 0; i < 5 + 1; i++) {
                fragment = new TutorialPageFragment();
                bundle = new Bundle();
                bundle.putInt("index", i);
                bundle.putBoolean("ARG_IS_SETTING", getArguments().getBoolean("ARG_IS_SETTING", true));
                // Only the 3D pages receive ARG_IS_3D; the plain set leaves it out.
                bundle.putBoolean("ARG_IS_3D", getArguments().getBoolean("ARG_IS_3D", false));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }
        else {
            pageCount = 3;
            for (int i = 0; i < 3 + 1; i++) {
                fragment = new TutorialPageFragment();
                bundle = new Bundle();
                bundle.putInt("index", i);
                bundle.putBoolean("ARG_IS_SETTING", getArguments().getBoolean("ARG_IS_SETTING", true));
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }
        }

        FragmentListAdapter adapter = new FragmentListAdapter(getChildFragmentManager(), fragments);
        binding.viewPager.setAdapter(adapter);
        // With saving off, the pager does not restore an old position, which matches the
        // currentPage reset above.
        binding.viewPager.setSaveEnabled(false);
        // A limit of 5 keeps every page alive: with at most six pages, the five neighbours on each
        // side of any page cover all the rest.
        binding.viewPager.setOffscreenPageLimit(5);
        binding.viewPager.addOnPageChangeListener(new TabPageChangeListener(this, 0));

        binding.header.setOnClickListener(new PagerClickListener(this, 0));

        if (getArguments().getBoolean("ARG_IS_SETTING", true)) {
            binding.footer.setOnClickListener(new PagerClickListener(this, 1));

            // Back presses and outside touches may close the dialog, and they pass through
            // onCancel to the listener.
            setCancelable(true);

            if (TutorialDialogFragment.this.getDialog() != null)
                TutorialDialogFragment.this.getDialog().setCancelable(true);
        }
        else {
            binding.footer.setOnClickListener(new NoOpClickListener());

            // With cancelling blocked and the footer inert, a header tap on the last page is how
            // the user closes the tutorial.
            setCancelable(false);

            if (TutorialDialogFragment.this.getDialog() != null)
                TutorialDialogFragment.this.getDialog().setCancelable(false);
        }

        // The content takes taps without acting on them.
        binding.content.setOnClickListener(new NoOpClickListener());
    }

    // Dismiss the dialog
    @Override
    public void dismissDialog() {
        // dismiss skips onCancel, so the listener is told here.
        dismiss();

        if (listener != null)
            listener.onTutorialDismissed();
    }
}
