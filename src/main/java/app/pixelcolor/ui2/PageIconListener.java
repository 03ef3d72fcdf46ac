/*
 * Click handler and observer for PageGridFragment over the shared GameViewModel. A tap on an icon
 * with percent below 1 notifies the parent listener. If the tapped level differs from
 * selectedIndex, it then publishes a rebuilt copy of the full list with the selection moved and
 * stores the new index. Hint and boom are switched off either way. As an observer, it gives the
 * adapter only this page's slice of two grid rows.
 */
package app.pixelcolor.ui2;

import android.view.View;

import com.fenritro.pixelcolor.bean.BaseIcon;

import app.badge.GameViewModel;
import app.pixelcolor.ui3.AppUtils;
import app.listener.ItemClickListener;
import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

public final class PageIconListener implements androidx.lifecycle.Observer, ItemClickListener {
    public final PageGridFragment pageFragment;

    public PageIconListener(PageGridFragment pageFragment) {
        this.pageFragment = pageFragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        PageGridFragment fragment = this.pageFragment;
        if(((BaseIcon) fragment.adapter.getData().get(position)).percent<1f) {
            if(fragment.listener!=null){
                Integer.parseInt(((BaseIcon) fragment.adapter.getData().get(position)).name);
                fragment.listener.onRefresh();
            }
            GameViewModel viewModel = fragment.viewModel;
            MutableLiveData iconsData = viewModel.icons;
            List<BaseIcon> icons = (List<BaseIcon>) iconsData.getValue();
            MutableLiveData selectedIndexData = viewModel.selectedIndex;
            int level = Integer.parseInt(((BaseIcon) fragment.adapter.getData().get(position)).name) - 1;
            // A missing selection counts as -1, so the first tap always changes selection and
            // clears nothing.
            int currentLevel = selectedIndexData.getValue()!= null? (Integer) selectedIndexData.getValue() : -1;

            // Tapping the level already selected skips the rebuild and publishes nothing, but the
            // hint and boom switches below still run.
            if (icons != null && level != currentLevel) {
                List<BaseIcon> newIcons = new ArrayList<>();
                // Copies named by 1-based position, with isShow forced true, leave the held list
                // untouched. The selection is then moved on the copies.
                for (int i = 0; i < icons.size(); i++) {
                    BaseIcon baseIcon = new BaseIcon(String.valueOf(i + 1), icons.get(i).imageid,0,0);
                    baseIcon.percent = icons.get(i).percent;
                    baseIcon.isSelected = icons.get(i).isSelected;
                    baseIcon.isShow = true;
                    baseIcon.num = icons.get(i).num;
                    newIcons.add(baseIcon);
                }

                if (currentLevel >= 0) {
                    newIcons.get(currentLevel).isSelected = false;
                }
                newIcons.get(level).isSelected = true;
                // setValue notifies active observers at once. Icon observers therefore run while
                // selectedIndex still holds the old level.
                iconsData.setValue(newIcons);
                selectedIndexData.setValue(level);
            }
            if(viewModel.isHintEnabled.getValue()!=null&&(Boolean) viewModel.isHintEnabled.getValue()){
                viewModel.setHintEnabled(Boolean.FALSE);
            }
            if(viewModel.isBoomEnabled.getValue()!=null&&(Boolean) viewModel.isBoomEnabled.getValue()) {
                viewModel.setBoomEnabled(Boolean.FALSE);
            }
        }
    }

    @Override
    public void onChanged(Object value) {
        List<BaseIcon> icons = (List<BaseIcon>) value;
        PageGridFragment fragment = this.pageFragment;
        if(icons!=null) {
            if (fragment.adapter != null) {
                List<BaseIcon> newIcons = new ArrayList<>();
                int rowData = AppUtils.isTablet()? 7: 5;
                rowData = rowData * 2;
                int page = fragment.getArguments().getInt("index", 0);
                int start = page * rowData;
                // On a phone, 5 columns times 2 rows gives 10 per page, so index 1 shows icons 10
                // to 19.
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
