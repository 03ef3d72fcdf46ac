/*
 * Shows the user's orders in a grid backed by an activity-scoped PixelViewModel, and routes the
 * grid's dialogs and a photo picker. Each dialog callback first stores the chosen index in
 * position and its name in selectedName, then deletes, resets or opens another dialog. The dialog
 * fields double as guards against showing the same dialog twice and are restored by tag in
 * onCreate. The lazily built TakePhoto helper is fed onCreate, onActivityResult and
 * onSaveInstanceState; its permission flow parks an InvokeParam in invoke() for
 * onRequestPermissionsResult, and a successful pick navigates to the cut fragment.
 */
package app.pixelcolor.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import app.badge.OrderDeleteConsumer;
import app.badge.PixelViewModel;
import app.binding.RecyclerFragmentBinding;
import app.pixelcolor.ui.OrderListAdapter;
import app.pixelcolor.ui3.AppUtils;
import app.pixelcolor.ui3.OrderDataDiffCallback;
import app.storage.FileUtils;
import ui.BadgeDialogListener;
import ui.ItemPickerDialogFragment;
import ui.ItemPickerListener;
import ui.PositionDialogFragment;
import ui.PositionSelectionCallback;
import ui.ThumbnailDialogFragment;

import com.bumptech.glide.Glide;
import com.fenritro.pixelcolor.R;
import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;

import java.io.File;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;

public class WorkListFragment extends NavigationFragment implements BadgeDialogListener, PositionSelectionCallback, ItemPickerListener, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Kept across view recreation: onViewCreated builds it only when null and otherwise reattaches
     * the same instance to the new RecyclerView.
     */
    public OrderListAdapter adapter;
    public RecyclerFragmentBinding binding;
    /**
     * Each dialog field is non-null while its dialog is shown; the matching dismiss callback sets
     * it back to null.
     */
    public ThumbnailDialogFragment longPressDialog;
    public PixelViewModel viewModel;
    public PositionDialogFragment deleteDialog;
    /**
     * Index into the adapter's data for the last dialog action; it stays valid only while the data
     * still has an item at that index.
     */
    public int position = 0;
    public String selectedName = "";
    public ItemPickerDialogFragment restartDialog;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment.
     */
    public final Handler handler = new Handler();
    /**
     * Set only when a permission check answers WAIT, and handed back to the permission manager in
     * onRequestPermissionsResult.
     */
    public InvokeParam invokeParam;
    public TakePhoto takePhoto;

    @Override
    public final void onDismissed() {
        this.restartDialog = null;
    }

    @Override
    public final void onDeleteDialogDismissed() {
        this.deleteDialog = null;
    }

    @Override
    public final void onDelete(int i) {
        this.position = i;
        this.selectedName = ((OrderData) this.adapter.getData().get(i)).name;
        // The follow-up task is deferred 200 ms and built with this fragment, whose position and
        // selectedName were just updated.
        this.handler.postDelayed(new HomeRefreshTask(this, 0), 200);
    }

    @Override
    public final void onThumbnailDialogDismissed() {
        this.longPressDialog = null;
    }

    @Override
    public final void onItemSelected(int i) {
        this.position = i;
        this.selectedName = ((OrderData) this.adapter.getData().get(i)).name;
        String str = ((OrderData) this.adapter.getData().get(this.position)).name;
        this.viewModel.resetPixelData(((OrderData) this.adapter.getData().get(this.position)).name, ((OrderData) this.adapter.getData().get(this.position)).version, true);
    }

    @Override
    public final void onPositionSelected(int i) {
        this.position = i;
        this.selectedName = ((OrderData) this.adapter.getData().get(i)).name;
        PixelViewModel pixelViewModel = this.viewModel;
        String str = ((OrderData) this.adapter.getData().get(this.position)).name;
        int i2 = ((OrderData) this.adapter.getData().get(this.position)).version;
        pixelViewModel.getClass();
        // The thumbnail path is root/pc_thumbnail/<name>_<version>.png, so a work named cat at
        // version 2 maps to pc_thumbnail/cat_2.png; a missing file is simply skipped.
        File file = new File(FileUtils.getRootDir() + "/pc_thumbnail/" + (str + "_" + i2 + ".png"));
        if (file.exists()) {
            file.delete();
        }
        pixelViewModel.refreshPixelData(null, str, true, false);
        // Load the stored order in the background and hand it to the delete consumer on the main thread
        Single source = AppDatabase.getInstance().orderDataDAO().getOrderDataByName(str).subscribeOn(Schedulers.io());
        OrderDeleteConsumer consumer = new OrderDeleteConsumer(pixelViewModel, str);
        // The database read runs on the io scheduler while OrderDeleteConsumer receives its result
        // on the main thread. The in-memory list below is updated without waiting for it.
        source.observeOn(AndroidSchedulers.mainThread()).subscribe(consumer);
        MutableLiveData orderList = pixelViewModel.orderList;
        if (orderList.getValue() != null) {
            List<OrderData> list = (List) orderList.getValue();
            // Only the first entry with the same name is removed. setValue is then called with the
            // same list instance, which still notifies observers, and it must run on the main
            // thread.
            for (int i3 = 0; i3 < list.size(); i3++) {
                if (list.get(i3).name.equals(str)) {
                    list.remove(i3);
                    break;
                }
            }
            orderList.setValue(list);
        }
    }

    public final TakePhoto getTakePhoto() {
        // Built once on first use and bound through TakePhotoInvocationHandler with this fragment,
        // which also serves as the InvokeListener for permission checks.
        if (this.takePhoto == null) {
            this.takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return this.takePhoto;
    }

    @Override // org.devio.takephoto.permission.InvokeListener
    public final PermissionManager.TPermissionType invoke(InvokeParam invokeParam2) {
        PermissionManager.TPermissionType checkPermission = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam2.getMethod());
        // Any result other than WAIT leaves the previously stored invokeParam as it was.
        if (PermissionManager.TPermissionType.WAIT.equals(checkPermission)) {
            this.invokeParam = invokeParam2;
        }
        return checkPermission;
    }

    @Override
    public final void onShare(int i) {
        this.position = i;
        this.selectedName = ((OrderData) this.adapter.getData().get(i)).name;
        // A share request while deleteDialog is set is ignored; the field is cleared in
        // onDeleteDialogDismissed.
        if (this.deleteDialog == null) {
            PositionDialogFragment positionDialogFragment = new PositionDialogFragment();
            this.deleteDialog = positionDialogFragment;
            Bundle bundle = new Bundle();
            bundle.putInt("position", this.position);
            positionDialogFragment.setArguments(bundle);
            this.deleteDialog.showSafely(getChildFragmentManager(), "DELETE_DIALOG");
        }
    }

    @Override
    public final void onSave(int i) {
        this.position = i;
        this.selectedName = ((OrderData) this.adapter.getData().get(i)).name;
        // Same guard for the RESTART_DIALOG, which is cleared again in onDismissed.
        if (this.restartDialog == null) {
            ItemPickerDialogFragment itemPickerDialogFragment = new ItemPickerDialogFragment();
            this.restartDialog = itemPickerDialogFragment;
            Bundle bundle = new Bundle();
            bundle.putInt("position", this.position);
            itemPickerDialogFragment.setArguments(bundle);
            this.restartDialog.showSafely(getChildFragmentManager(), "RESTART_DIALOG");
        }
    }

    public final void onActivityResult(int i, int i2, Intent intent) {
        getTakePhoto().onActivityResult(i, i2, intent);
        super.onActivityResult(i, i2, intent);
    }

    public final void onCreate(Bundle bundle) {
        getTakePhoto().onCreate(bundle);
        super.onCreate(bundle);
        // After recreation, the child fragment manager may already hold shown dialogs. Reading
        // them back by the tags used in showSafely keeps the null guards from opening duplicates.
        this.longPressDialog = (ThumbnailDialogFragment) getChildFragmentManager().findFragmentByTag("LONG_PRESS_DIALOG");
        this.deleteDialog = (PositionDialogFragment) getChildFragmentManager().findFragmentByTag("DELETE_DIALOG");
        this.restartDialog = (ItemPickerDialogFragment) getChildFragmentManager().findFragmentByTag("RESTART_DIALOG");
    }

    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        RecyclerFragmentBinding binding2 = (RecyclerFragmentBinding) DataBindingUtil.inflate(layoutInflater, R.layout.fragment_create, viewGroup, false);
        this.binding = binding2;
        return binding2.getRoot();
    }

    public final void onHiddenChanged(boolean z) {
        super.onHiddenChanged(z);
        // Becoming visible with an empty grid triggers a full reload, and onResume applies the
        // same rule. Both rely on onViewCreated having created the adapter.
        if (!z && this.adapter.getData().size() <= 0) {
            this.viewModel.loadAllOrders(false);
        }
    }

    @Override // org.devio.takephoto.app.TakePhoto.TakeResultListener
    public final void takeCancel() {
    }

    @Override // org.devio.takephoto.app.TakePhoto.TakeResultListener
    public final void takeFail(TResult tResult, String str) {
    }

    @Override // org.devio.takephoto.app.TakePhoto.TakeResultListener
    public final void takeSuccess(TResult tResult) {
        String compressPath = tResult.getImage().getCompressPath();
        String originalPath = tResult.getImage().getOriginalPath();
        // The pc_takephoto_cut location is emptied first: a plain file there is deleted, and for a
        // directory only its direct children are deleted.
        File file = new File(FileUtils.getRootDir() + "/pc_takephoto_cut");
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            }
            File[] listFiles = file.listFiles();
            if (!(listFiles == null || listFiles.length == 0)) {
                for (File file2 : listFiles) {
                    file2.delete();
                }
            }
        }
        String compressPath2 = tResult.getImage().getCompressPath();
        // The compressed image path is preferred; the original path is used when it is null or
        // empty.
        if (compressPath2 == null || compressPath2.length() == 0) {
            compressPath2 = tResult.getImage().getOriginalPath();
        }
        Bundle bundle = new Bundle();
        bundle.putString("path", compressPath2);
        navigateTo(R.id.action_workListFragment_to_cut_fragment, bundle);
    }

    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        PermissionManager.handlePermissionsResult(getActivity(), PermissionManager.onRequestPermissionsResult(i, strArr, iArr), this.invokeParam, this);
    }

    public final void onResume() {
        super.onResume();
        if (this.adapter.getData().size() <= 0) {
            this.viewModel.loadAllOrders(false);
        }
    }

    public final void onSaveInstanceState(Bundle bundle) {
        getTakePhoto().onSaveInstanceState(bundle);
    }

    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.binding.setLifecycleOwner(getViewLifecycleOwner());
        // The view model comes from the activity's ViewModelProvider, so other fragments of the
        // same activity share the same orderList and loadingState.
        this.viewModel = (PixelViewModel) new ViewModelProvider(requireActivity()).get(PixelViewModel.class);
        // Observers are tied to the view lifecycle, so they stop with the view and are registered
        // again each time the view is recreated.
        this.viewModel.orderList.observe(getViewLifecycleOwner(), new HomeOrderCallback(this, 0));
        this.viewModel.loadingState.observe(getViewLifecycleOwner(), new HomeOrderCallback(this, 1));
        Glide.with(getContext()).load(R.drawable.blank_graphic).into(this.binding.imageView);
        Glide.with(getContext()).load(R.drawable.btn_photo_raw).into(this.binding.actionImage);
        this.binding.bottomLayout.setOnClickListener(new PickPhotoClickListener(this, 0));
        this.binding.topLayout.setOnClickListener(new PickPhotoClickListener(this, 1));
        OrderListAdapter orderListAdapter = this.adapter;
        if (orderListAdapter == null) {
            this.adapter = new OrderListAdapter();
            this.adapter.setDiffCallback(new OrderDataDiffCallback());
            // Two grid columns on phones and three on tablets.
            this.binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), !AppUtils.isTablet() ? 2 : 3));
            this.binding.recyclerView.setAdapter(this.adapter);
            // The click listener and diff callback are attached only when the adapter is new; a
            // reused adapter keeps the ones set the first time.
            this.adapter.setOnItemClickListener(new HomeOrderCallback(this, 2));
            this.binding.recyclerView.setFlingScale(0.5f);
            return;
        }
        this.binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), !AppUtils.isTablet() ? 2 : 3));
        this.binding.recyclerView.setAdapter(this.adapter);
        this.binding.recyclerView.setFlingScale(0.5f);
    }
}
