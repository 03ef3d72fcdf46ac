/*
 * Click handler and observer for one palette page in ColorListFragment. A tap on an entry with
 * percent below 1 rebuilds the full list in hintCount with that entry selected and the previous
 * hintLevel entry cleared. It then stores the new level and switches off bucket and boom modes. As
 * an observer, it hands the adapter only this page's two-row slice.
 */
package app.pixelcolor.ui2;

import android.view.View;

import com.fenritro.pixelcolor.bean.BaseIcon;

import app.badge.BadgeActionViewModel;
import app.pixelcolor.ui3.AppUtils;
import app.listener.ItemClickListener;

import java.util.ArrayList;
import java.util.List;

public final class PageGridListener implements androidx.lifecycle.Observer, ItemClickListener {
    public final ColorListFragment pageDetail;

    public PageGridListener(ColorListFragment pageDetail) {
        this.pageDetail = pageDetail;
    }

    @Override
    public void onItemClick(int i, View view) {
        ColorListFragment fragment = this.pageDetail;
        if (((BaseIcon) fragment.adapter.getData().get(i)).percent < 1.0f) {
            BadgeActionViewModel viewModel = fragment.viewModel;
            // Icon names are 1-based numbers, so name "4" gives index 3; a non-numeric name throws
            // NumberFormatException.
            int p0 = Integer.parseInt(((BaseIcon) fragment.adapter.getData().get(i)).name) - 1;
            androidx.lifecycle.MutableLiveData iconData = viewModel.hintCount;
            if (iconData.getValue() != null) {
                List<BaseIcon> l = (List<BaseIcon>) iconData.getValue();
                List<BaseIcon> list = new ArrayList<>();
                // Copies, renamed from "1" by position and with isShow forced true, are published
                // as a new list. The held list is not edited.
                for (int i2 = 0; i2 < l.size(); i2++) {
                    BaseIcon baseIcon = new BaseIcon(String.valueOf(i2 + 1), (l.get(i2)).imageid, 0, 0);
                    baseIcon.num = l.get(i2).num;
                    baseIcon.percent= l.get(i2).percent;
                    baseIcon.isSelected = l.get(i2).isSelected;
                    baseIcon.isShow = true;
                    list.add(baseIcon);
                }
                androidx.lifecycle.MutableLiveData saveLevelData = viewModel.hintLevel;
                // The previous selection is cleared only when it is a valid index of the new list.
                if(saveLevelData.getValue()!= null&&((Integer) saveLevelData.getValue())>=0&&((Integer) saveLevelData.getValue())<list.size())
                    list.get((Integer) saveLevelData.getValue()).isSelected = false;
                list.get(p0).isSelected = true;
                iconData.setValue(list);
            }
            // hintLevel is stored even when hintCount holds no list.
            androidx.lifecycle.MutableLiveData saveLevelData = viewModel.hintLevel;
            saveLevelData.setValue(p0);
            if(viewModel.bucketMode.getValue()!=null&&(Boolean) viewModel.bucketMode.getValue()){
                viewModel.setBucketMode(Boolean.FALSE);
            }
            if(viewModel.boomMode.getValue()!=null&&(Boolean) viewModel.boomMode.getValue()) {
                viewModel.setBoomMode(Boolean.FALSE);
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        List<BaseIcon> icons = (List<BaseIcon>) value;
        ColorListFragment fragment = this.pageDetail;
        if(icons!=null) {
            if (fragment.adapter != null) {
                List<BaseIcon> newIcons = new ArrayList<>();
                int rowData = AppUtils.isTablet()? 7: 5;
                rowData = rowData * 2;
                int page = fragment.getArguments().getInt("index", 0);
                // With 5 columns a page holds 10 icons, so page 2 takes indices 20 to 29. A short
                // last page gets fewer.
                int start = page * rowData;
                for (int i = start; i < icons.size() ; i++) {
                    if(i< start + rowData) {
                        newIcons.add(icons.get(i));
                    }
                }
                fragment.adapter.setDiffNewData((List) newIcons);
            }
        }
    }
}
