/*
 * Holds the state of the pixel coloring screen as LiveData: a list of color icons with their
 * completion ratios, the selected color, tool counts and toggles, and a 0/1/2 screen state.
 * loadPixelData builds the icons from a PixelData and reads saved counts and settings.
 * refreshIcons and refreshIconsAt later recompute ratios from parallel lists of target and painted
 * numbers; when the selected color reaches 1.0, they vibrate, show an ad and move the selection to
 * another unfinished color. The add methods change a tool count and persist it to AppPrefs. These
 * methods call setValue, so they must run on the main thread.
 */
package app.badge;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.BaseIcon;
import com.fenritro.pixelcolor.bean.PixelData;

import ads.AdManager;
import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import observer.PixelDataConsumer;
import util.StringUtils;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public final class GameViewModel extends ViewModel {

    // UI 显示的状态
    // 格子的列表（每个格子有数字编号和颜色）
    public final MutableLiveData<List<BaseIcon>> icons = new MutableLiveData<>();
    // The picture loaded for the editor (set once the loading finishes).
    public final MutableLiveData<PixelData> isLoading = new MutableLiveData<>();
    // 当前选中的颜色格子
    public final MutableLiveData<Integer> selectedIndex = new MutableLiveData<>();
    /**
     * Set to true by loadPixelData and otherwise changed only through setVibrateEnabled. The
     * completion vibration in refreshIcons reads the keyIsVibrate preference, not this value.
     */
    public final MutableLiveData<Boolean> isVibrateEnabled = new MutableLiveData<>();
    /**
     * isHintEnabled and isBoomEnabled are kept mutually exclusive by setHintEnabled and
     * setBoomEnabled: turning one on turns the other off.
     */
    public final MutableLiveData<Boolean> isHintEnabled = new MutableLiveData<>();
    // 爆炸道具数量
    public final MutableLiveData<Integer> boomNum = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isBoomEnabled = new MutableLiveData<>();
    // 水桶道具数量
    public final MutableLiveData<Integer> bucketNum = new MutableLiveData<>();
    /**
     * Whether the hint control is shown. Enabling either mode hides it. Disabling either mode
     * re-shows it when hintNum is above 0. addHintNum re-shows it only when both modes are off.
     */
    public final MutableLiveData<Boolean> isHintVisible = new MutableLiveData<>();
    // 提示道具数量
    public final MutableLiveData<Integer> hintNum = new MutableLiveData<>();
    // 页面状态：0-未激活，1-激活，2-激活且显示预览
    public final MutableLiveData<Integer> state = new MutableLiveData<>();
    // 是否显示水印
    public final MutableLiveData<Boolean> watermarkShown = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isControlsEnabled = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isLoaded = new MutableLiveData<>();

    /**
     * isActive and isPreviewShown are plain fields that updateState combines into state, so a
     * change to them shows only after that call.
     */
    public boolean isActive = false;
    public boolean isPreviewShown = false;

    public GameViewModel() {
    }

    // 用于显示的更新
    public final void updateState() {
        // Inactive wins over the preview flag: while isActive is false, state is 0 whatever
        // isPreviewShown holds.
        if (!this.isActive) {
            this.state.setValue(0);
        } else if (this.isPreviewShown) {
            this.state.setValue(2);
        } else {
            this.state.setValue(1);
        }
    }

    // 根据像素数据更新各颜色的完成度
    public final void refreshIcons(List list, List list2) {
        List value = this.icons.getValue();
        if (value != null) {
            ArrayList arrayList = new ArrayList(); // 创建新列表

            int i2 = 0;
            while (i2 < value.size()) {
                // Each icon is copied to a new object, so the published list shares no icons with
                // the previous value. Labels are renumbered from the position (index 0 gets "1"),
                // matching the color numbers i+1 compared below.
                BaseIcon baseIcon = new BaseIcon(String.valueOf(i2 + 1), ((BaseIcon) value.get(i2)).imageid, 0, 0);
                baseIcon.percent = ((BaseIcon) value.get(i2)).percent;
                baseIcon.isSelected = ((BaseIcon) value.get(i2)).isSelected;
                baseIcon.isShow = true;
                baseIcon.num = ((BaseIcon) value.get(i2)).num; // 复制属性
                arrayList.add(baseIcon);

                i2++;
            }
            for (int i3 = 0; i3 < arrayList.size() ; i3++) {
                float f = 0.0f;
                float f2 = 0.0f;

                for (int i4 = 0; i4 < list.size(); i4++) {
                    if (((Integer) list.get(i4)).equals(i3+1)) {
                        f2 += 1.0f;
                        if (((Integer) list.get(i4)).equals(list2.get(i4))) {
                            f += 1.0f;
                        }
                    }
                }
                ((BaseIcon) arrayList.get(i3)).percent = (f / f2); // 完成度
            }
            // selectedIndex must be a valid index into the icon list. Only the selected color
            // reaching exactly 1.0 triggers the vibration, the ad and the reselection.
            if (selectedIndex.getValue() != null && ((BaseIcon) arrayList.get((selectedIndex.getValue()))).percent == 1.0f) {
                if (AppPrefs.prefs.getBoolean("keyIsVibrate", true) && AppPrefs.vibrator != null) {
                    AppPrefs.vibrator.vibrate(20L);
                }
                AdManager.get(MainApplication.instance).show();
                int i5 = findNextUnfinishedIndex(arrayList);
                // When another color is unfinished, it becomes selected. The old icon is cleared
                // before selectedIndex is overwritten, because the old icon is found through the
                // current selectedIndex value.
                if (i5 >= 0) { // 还有未完成的颜色
                    ((BaseIcon) arrayList.get(i5)).isSelected = true;
                    ((BaseIcon) arrayList.get((selectedIndex.getValue()))).isSelected = false;
                    selectedIndex.setValue(i5);
                }
            }
            icons.setValue(arrayList);
        }
    }

    /**
     * Adds a signed amount to the boom count and persists it under keyBoomNum. A negative amount
     * (a use) also adds its absolute value to the keyBadgesUseEffects total; for example, -2 on a
     * count of 5 stores 3 and raises the total by 2. Nothing happens before boomNum has a value.
     */
    public final void addBoomNum(int i) {
        if (boomNum.getValue() != null) {
            int intValue = boomNum.getValue() + i;
            boomNum.setValue(intValue);
            StringUtils.putInt(AppPrefs.prefs, "keyBoomNum", intValue);
            if (i < 0) {
                StringUtils.putInt(AppPrefs.prefs, "keyBadgesUseEffects", AppPrefs.getBadgesUseEffects()
                        + Math.abs(i));
            }
        }
    }

    /**
     * Same rules as addBoomNum, applied to the bucket count and persisted under keyBucketNum.
     */
    public final void addBucketNum(int i) {
        if (bucketNum.getValue() != null) {
            int intValue = bucketNum.getValue() + i;
            bucketNum.setValue(intValue);
            StringUtils.putInt(AppPrefs.prefs, "keyBucketNum", intValue);
            if (i < 0) {
                StringUtils.putInt(AppPrefs.prefs, "keyBadgesUseEffects", AppPrefs.getBadgesUseEffects()
                        + Math.abs(i));
            }
        }
    }

    /**
     * Controls are enabled only while the screen is inactive.
     */
    public final void setActive(boolean active) {
        this.isActive = active;
        this.updateState();
        this.isControlsEnabled.setValue(!active);
    }

    // 只更新当前选中颜色的完成度
    public final void refreshIconsAt(List list, List list2) {
        List value = this.icons.getValue();
        if (value != null) {
            ArrayList arrayList = new ArrayList();

            int i2 = 0;
            while (i2 < value.size()) {
                BaseIcon baseIcon = new BaseIcon(String.valueOf(i2 + 1), ((BaseIcon) value.get(i2)).imageid, 0, 0);
                baseIcon.percent = ((BaseIcon) value.get(i2)).percent;
                baseIcon.isSelected = ((BaseIcon) value.get(i2)).isSelected;
                baseIcon.isShow = true;
                baseIcon.num = ((BaseIcon) value.get(i2)).num;
                arrayList.add(baseIcon);

                i2++;
            }

            float f = 0.0f;
            float f2 = 0.0f;
            for (int i4 = 0; i4 < list.size(); i4++) {
                if (this.selectedIndex.getValue() != null && ((Integer) list.get(i4)).equals(this.selectedIndex.getValue() + 1)) {
                    f2 += 1.0f;
                    if (((Integer) list.get(i4)).equals(list2.get(i4))) {
                        f += 1.0f;
                    }
                }
            }
            if (this.selectedIndex.getValue() != null) {
                ((BaseIcon) arrayList.get(this.selectedIndex.getValue())).percent = (f / f2);

                if (((BaseIcon) arrayList.get(this.selectedIndex.getValue())).percent == 1.0f) {
                    if (AppPrefs.prefs.getBoolean("keyIsVibrate", true) && AppPrefs.vibrator != null) {
                        AppPrefs.vibrator.vibrate(20L);
                    }
                    AdManager.get(MainApplication.instance).show();
                    int i5 = findNextUnfinishedIndex(arrayList);
                    if (i5 >= 0) { // 还有未完成的颜色
                        ((BaseIcon) arrayList.get(i5)).isSelected = true;
                        ((BaseIcon) arrayList.get(this.selectedIndex.getValue())).isSelected = false;
                        this.selectedIndex.setValue(i5);
                    }
                }
            }
            this.icons.setValue(arrayList);
        }
    }

    /**
     * Persists under keyHintNum with the same use tracking as addBoomNum. It can also re-show the
     * hint control, when hints remain and neither hint nor boom mode is on, but it never hides the
     * control.
     */
    public final void addHintNum(int i) {
        if (this.hintNum.getValue() != null) {
            int intValue = this.hintNum.getValue() + i;
            this.hintNum.setValue(intValue);
            StringUtils.putInt(AppPrefs.prefs, "keyHintNum", intValue);
            if (i < 0) {
                StringUtils.putInt(AppPrefs.prefs, "keyBadgesUseEffects", AppPrefs.getBadgesUseEffects()
                        + Math.abs(i));
            }
            if (this.isBoomEnabled.getValue() != null && this.isHintEnabled.getValue() != null && intValue > 0) {
                if (!this.isBoomEnabled.getValue() && !this.isHintEnabled.getValue()) {
                    this.isHintVisible.setValue(Boolean.TRUE);
                }
            }
        }
    }

    /**
     * bool is unboxed, so it must not be null. Turning hint mode off re-shows the hint control
     * only when hintNum is above 0.
     */
    public final void setHintEnabled(Boolean bool) {
        this.isHintEnabled.setValue(bool);
        if (bool) {
            this.isBoomEnabled.setValue(Boolean.FALSE);
            this.isHintVisible.setValue(Boolean.FALSE);
        } else if (this.hintNum.getValue() != null && this.hintNum.getValue() > 0) {
            this.isHintVisible.setValue(Boolean.TRUE);
        }
    }

    /**
     * Mirror of setHintEnabled with the roles of boom and hint swapped.
     */
    public final void setBoomEnabled(Boolean bool) {
        this.isBoomEnabled.setValue(bool);
        if (bool) {
            this.isHintEnabled.setValue(Boolean.FALSE);
            this.isHintVisible.setValue(Boolean.FALSE);
        } else if (this.hintNum.getValue() != null && this.hintNum.getValue() > 0) {
            this.isHintVisible.setValue(Boolean.TRUE);
        }
    }

    public final void setVibrateEnabled(Boolean bool) {
        this.isVibrateEnabled.setValue(bool);
    }

    // 先向后找未完成的颜色，找不到再向前找；都没有则返回 -1
    public final int findNextUnfinishedIndex(ArrayList arrayList) {
        // An unset selection counts as 0. Example: with selection 2 and ratios [1, 0.5, 1, 1, 1],
        // indexes 3 and 4 are finished, so the backward search returns 1. Icons whose ratio is NaN
        // are skipped in both directions.
        int currentIndex = this.selectedIndex.getValue() != null ? this.selectedIndex.getValue() : 0;

        for (int i = currentIndex + 1; i < arrayList.size(); i++) {
            if (((BaseIcon) arrayList.get(i)).percent < 1.0f) {
                return i;
            }
        }
        for (int i2 = currentIndex - 1; i2 >= 0; i2--) {
            if (((BaseIcon) arrayList.get(i2)).percent < 1.0f) {
                return i2;
            }
        }
        return -1;
    }

    /**
     * mainColorList must not be empty, because icon 0 is read and selected even when every color
     * is already finished. colorNumList and nowColorNumList are parallel, as in refreshIcons, and
     * each icon's num becomes the cell count of its color.
     */
    public final void loadPixelData(PixelData pixelData) {
        ArrayList arrayList = new ArrayList(); // 像素画列表

        // 创建基本图标列表（不含完成度信息）
        for (int i = 0; i < pixelData.mainColorList.size(); i++) {
            BaseIcon baseIcon = new BaseIcon(String.valueOf(i + 1), pixelData.mainColorList.get(i), 0, 0);
            baseIcon.isShow = true;
            arrayList.add(baseIcon);
        }

        // 计算每种颜色的完成度
        int targetNum = 0;
        boolean foundUnfinished = false; // 标记是否找到未完成的格子

        for (int i = 0; i < arrayList.size(); i++) {
            float f = 0.0f;
            float f2 = 0.0f;
            for (int i2 = 0; i2 < pixelData.colorNumList.size(); i2++) {
                if (pixelData.colorNumList.get(i2).equals(i + 1)) {
                    f2 += 1.0f;
                    if (pixelData.colorNumList.get(i2).equals(pixelData.nowColorNumList.get(i2))) {
                        f += 1.0f;
                    }
                }
            }

            // 计算完成度百分比：已涂正确数 / 总数
            ((BaseIcon) arrayList.get(i)).percent = (f / f2);
            ((BaseIcon) arrayList.get(i)).num = (int) f2;

            // 找到第一个未完成的格子的索引
            if (!foundUnfinished && ((BaseIcon) arrayList.get(i)).percent < 1.0f) {
                targetNum = i; // 初始选择第一个未完成颜色的格子
                foundUnfinished = true;
            }
        }

        ((BaseIcon) arrayList.get(targetNum)).isSelected = true; // 选中

        // 设置默认选中的格子
        this.selectedIndex.setValue(targetNum);

        // 读取保存的数据
        this.isVibrateEnabled.setValue(Boolean.TRUE);
        this.isHintEnabled.setValue(Boolean.FALSE);
        this.boomNum.setValue(AppPrefs.getBoomNum());
        this.isBoomEnabled.setValue(Boolean.FALSE);
        this.bucketNum.setValue(AppPrefs.getBucketNum());
        this.isHintVisible.setValue(Boolean.TRUE);
        // hintNum defaults to 5 when it has never been saved. The hint control starts visible, and
        // both modes start off.
        this.hintNum.setValue(AppPrefs.prefs.getInt("keyHintNum", 5));
        this.isPreviewShown = AppPrefs.prefs.getBoolean("keyIsPreViewShow", false);
        // isPreviewShown is loaded before updateState so the state reflects the saved preview
        // setting. Icons are published last, after the selection and counts are set.
        this.updateState();
        this.icons.setValue(arrayList);
    }

    /**
     * Each picture name has its own watermark flag under "watermark_" plus the name, and the flag
     * defaults to hidden.
     */
    public final void loadWatermark(String str) {
        // 加载水印显示状态
        boolean booleanValue = AppPrefs.prefs.getBoolean("watermark_" + str, false);
        this.watermarkShown.setValue(booleanValue);
    }

    // 订阅像素画数据
    public final void subscribePixelDataByName(String str, boolean z,boolean z1) {
        // The lookup runs on the io scheduler, and the result reaches PixelDataConsumer on the
        // main thread, where LiveData.setValue may be called.
        Single byNameInThread = AppDatabase.getInstance().pixelDataDao().getPixelDataByName(str).subscribeOn(Schedulers.io());
        PixelDataConsumer result = new PixelDataConsumer(GameViewModel.this,str,z,z1);
        byNameInThread.observeOn(AndroidSchedulers.mainThread()).subscribe(result);
    }

    public final void subscribePixelData(PixelData pixelData, String str, boolean z, boolean z1) {
        // Same query by name, but the consumer is built with z1 and the supplied PixelData instead
        // of the name.
        Single byNameInThread = AppDatabase.getInstance().pixelDataDao().getPixelDataByName(str).subscribeOn(Schedulers.io());
        PixelDataConsumer result = new PixelDataConsumer(GameViewModel.this,z1,pixelData);
        byNameInThread.observeOn(AndroidSchedulers.mainThread()).subscribe(result);
    }
}
