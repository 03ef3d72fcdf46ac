/*
 * Wraps many unrelated callbacks in one Runnable: kind picks a branch in run, which casts target
 * and arg to the types that branch expects and then acts on them. Branches forward to font and ad
 * callbacks, rebuild a coloring palette in a view model, choose a navigation destination, reveal
 * and animate fragment views, finish a colored picture by saving progress and preference counters,
 * or schedule a profile write on the main looper. No state is kept between runs beyond the three
 * constructor values. A caller must pair each kind with target and arg of the matching types, or
 * the casts throw ClassCastException.
 */
package app.dispatch

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.core.os.HandlerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.profileinstaller.ProfileInstaller
import android.view.animation.AnimationSet
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatImageView
import app.badge.BadgeActionViewModel
import app.glide.GlideRequestManager
import app.pixelcolor.ui2.DailyListFragment
import app.pixelcolor.ui2.NavigationFragment
import app.pixelcolor.ui3.AppPrefs
import app.pixelcolor.ui3.AppUtils
import com.fenritro.pixelcolor.R
import com.fenritro.pixelcolor.application.MainApplication
import com.fenritro.pixelcolor.bean.BaseIcon
import com.fenritro.pixelcolor.bean.OrderData
import com.fenritro.pixelcolor.fragment.EditFragment
import com.fenritro.pixelcolor.fragment.EditFragment2
import com.fenritro.pixelcolor.fragment.EditThreeFragment
import com.fenritro.pixelcolor.fragment.MainFragment
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.ads.UnityAds
import com.unity3d.services.UnityAdsSDK
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager
import com.unity3d.services.ads.gmascar.models.BiddingSignals
import com.unity3d.services.ads.operation.show.ShowOperationState
import com.unity3d.services.store.core.api.Store
import app.text.FileNameUtils
import com.bumptech.glide.Glide
import ads.AdManager
import util.StringUtils
import model.ColorScheme
import coloring.ThreeDManager
import java.util.Random

/**
 * Kinds 0 to 9 and 11 to 15 have their own branches; every other value, including 10 and
 * negatives, falls to the else branch, which needs a Context in arg.
 */
class RunnableTask(val kind:Int, val target:Any?, val arg:Any?) : Runnable {

    /**
     * Runs exactly one branch per call and returns nothing, so all results are side effects on the
     * target, preferences, view models or views.
     */
    override fun run() {
        when(kind){
            // Branches 0 and 11 to 15 only cast and hand both values on unchanged.
            0->{ val ctl = target as ResourcesCompat.FontCallback; ctl.onFontRetrieved(arg as Typeface) }
            15->{ val ctl = target as ShowOperationState; ShowOperationState.d(ctl, arg as UnityAds.UnityAdsShowCompletionState) }
            14->{ val ctl = target as ShowOperationState; ShowOperationState.b(ctl, arg as String) }
            12->{ val ctl = target as BiddingBaseManager; BiddingBaseManager.a(ctl, arg as BiddingSignals) }
            13->{ val ctl = target as BiddingBaseManager; BiddingBaseManager.b(ctl, arg as String) }
            11->{ val ctl = target as IUnityAdsTokenListener; UnityAdsSDK.a(ctl, arg as String) }
            // rebuilds the palette icons and moves the selection on once the selected color is done
            9->{
                // The view model is reached through the manager's finishRef, and arg must be the
                // full list of color schemes in palette order.
                var ctl = (target as ThreeDManager).finishRef.get() as BadgeActionViewModel
                val list = ArrayList<BaseIcon>()
                var selected:Int = -1
                for (i in 0 until (arg as List<ColorScheme>).size) {

                    val color = (arg as List<ColorScheme>).get(i).color
                    // Components are scaled and truncated, for example 0.5 gives 127, and alpha is
                    // always 255.
                    val itemcolor = Color.argb(255,( 255f * color[0] ).toInt(),( 255f * color[1] ).toInt(),( 255f * color[2] ).toInt())
                    // The label is the 1-based position, so the first scheme shows "1".
                    val item = BaseIcon((i+1).toString(),itemcolor,0,0)
                    item.num = (arg as List<ColorScheme>)[i].cubes.size
                    // For example 3 done out of 12 cubes gives 0.25. With zero cubes and zero done
                    // the result is NaN, which fails the < 1.0f test below and is never picked.
                    item.percent = (arg as List<ColorScheme>)[i].doneCount().toFloat() / (item.num*1.0f)
                    var donecount = (arg as List<ColorScheme>)[i].doneCount()
                    var progress = item.percent
                    item.isShow = true
                    // Only the first scheme still below full completion is kept as the fallback
                    // selection.
                    if(progress<1.0f && selected==-1) selected = i
                    list.add(item)
                }
                var hintLevel = ctl.hintLevel
                var selectedItem2 = hintLevel.value
                var hintcount = ctl.hintCount
                // With no stored selection (null or -1), the first unfinished index is stored,
                // which is -1 when all are done. Nothing is then marked as selected.
                if(selectedItem2==null || selectedItem2==-1){
                    hintLevel.setValue(selected);
                    if(selected>=0) list.get(selected).isSelected = true
                    hintcount.setValue(list)
                }else{
                    var selectedItem = hintLevel.value as Int
                    // A stored index is trusted as a position in the freshly built list.
                    list.get( selectedItem ).isSelected = true
                    var selectedProgress = list.get( selectedItem ).percent
                    // Exact equality holds only when every cube of that color is done, for example
                    // 12 of 12.
                    if (selectedProgress==1.0f){
                        if (AppPrefs.prefs.getBoolean("keyIsVibrate",true)) {
                            val vibrator = AppPrefs.vibrator
                            if (vibrator != null) {
                                vibrator.vibrate(20)
                            }
                        }
                        AdManager.getInstance(MainApplication.instance).showAd()
                        //寻找最新待完成的
                        var curSelectedItem:Int = if(hintLevel.value!=null ) hintLevel.value as Int else 0
                        //prefer forward from curSelectedItem+1 to end, else search from curSelectedItem-1 down to 0
                        var selectedDone = -1
                        // Example with five colors, current index 2 just finished, 3 and 4 done
                        // and 1 unfinished: the forward scan finds nothing, and the backward scan
                        // then picks 1.
                        var i = curSelectedItem + 1
                        while (i < list.size) {
                            if (list.get(i).percent < 1.0f) {
                                selectedDone = i
                                break
                            }
                            i++
                        }
                        if (selectedDone < 0) {
                            var j = curSelectedItem - 1
                            while (j >= 0) {
                                if (list.get(j).percent < 1.0f) {
                                    selectedDone = j
                                    break
                                }
                                j--
                            }
                        }
                        // If every color is done, the selection stays on the finished item and the
                        // stored index is unchanged.
                        if(selectedDone>=0){
                            list.get( selectedDone ).isSelected = true
                            list.get( selectedItem ).isSelected = false
                            hintLevel.setValue(selectedDone);
                        }
                    }
                    // The list is published on both paths so observers always get icons with
                    // current progress and selection.
                    hintcount.setValue(list)
                }
            }
            8->{
                // The fragment is used only through its NavigationFragment type for navigateTo.
                val ctl: NavigationFragment = target as MainFragment
                with(arg as OrderData) {
                    // Three destinations: the 3D action when the order has a 3D group, otherwise
                    // one of two 2D actions chosen by AppUtils.isOldAndroid.
                    if (AppUtils.hasThreeDGroup(this)) {
                        // Both bundles carry the same name and version keys taken from AppUtils.
                        var v : Bundle = Bundle().apply{ putString("name",AppUtils.lastQuery  ); putInt("version",AppUtils.sortMode) }
                        ctl.navigateTo(R.id.action_main_to3d,v )
                    }else {
                        var v : Bundle = Bundle().apply{ putString("name",AppUtils.lastQuery  ); putInt("version",AppUtils.sortMode) }
                        if(AppUtils.isOldAndroid()){
                            ctl.navigateTo(R.id.action_main_to2,v )
                        }else{
                            ctl.navigateTo(R.id.action_main_to1,v )
                        }
                    }
                }
                // The shared query and sort mode are cleared after navigating so the next
                // navigation does not reuse them.
                AppUtils.lastQuery = ""
                AppUtils.sortMode = 0
            }
            7->{
                var _v = target as EditThreeFragment
                // The panel is made visible before the animation starts, since a hidden view would
                // play it unseen.
                _v.binding.resultPanel.visibility = View.VISIBLE
                _v.binding.resultPanel.startAnimation(arg as AnimationSet)
            }
            6->{
                val ctl = target as EditFragment2
                // A null bitmap is skipped; a live one is recycled and a GC requested before the
                // finish work.
                val bmp = arg as Bitmap?
                bmp?.takeIf { !it.isRecycled }?.let { it.recycle(); System.gc() }

                // On low-memory devices the highlight animation and the thumbnail below are both
                // skipped.
                if( !(AppUtils.isLowMemoryDevice() )){
                    ctl.binding.loadingAnimation.setAnimation("lottie/edit_highlight.zip")
                    ctl.binding.loadingAnimation.visibility=View.VISIBLE;
                    ctl.binding.loadingAnimation.playAnimation();
                }
                var nameFileName = ctl.binding.editSurface.pixelData.name
                ctl.arguments!!.getInt("version")
                if( !(AppUtils.isLowMemoryDevice() )) {
                    val builder = StringBuilder()
                    StringUtils.appendPath(builder, "/pc_thumbnail/")
                    // The path joins the thumbnail folder, the picture name, an underscore,
                    // version plus one and the .png suffix; arguments must be set or the !!
                    // throws.
                    val path = FileNameUtils.concatNumber(builder.append(ctl.binding.editSurface.pixelData.name).append("_"),
                        ctl.arguments!!.getInt("version") + 1, ".png")
                    (Glide.with(ctl.requireContext()) as GlideRequestManager).loadPath(path).dontAnimate().into(ctl.binding.cameraIcon)
                    ctl.binding.cameraIcon.visibility = View.VISIBLE
                }
                // The two true flags go to updateOrderVersion with the current version, not the
                // incremented one used for the thumbnail.
                ctl.orderViewModel.updateOrderVersion(ctl.binding.editSurface.pixelData.name,ctl.arguments!!.getInt("version"),true,true)

                // The rating counter rises only the first time a name is finished, because
                // markFinished follows the increment.
                if(!AppPrefs.isFinished(ctl.binding.editSurface.pixelData.name)){
                    var FinishPicNum = AppPrefs.getRateFinishPicNum()
                    FinishPicNum++
                    StringUtils.putInt(AppPrefs.prefs, "keyRateFinishPicNum", FinishPicNum);
                    AppPrefs.markFinished(ctl.binding.editSurface.pixelData.name)
                }
                // The badge count is guarded separately, so a picture already finished for rating
                // can still count once toward badges.
                if(!AppPrefs.isBadgeFinished(ctl.binding.editSurface.pixelData.name)){
                    var finishedName = ctl.binding.editSurface.pixelData.name
                    AppPrefs.increaseBadgesFinishPicNum(finishedName)
                }
            }
            5->{
                var _v = target as EditFragment2
                _v.binding.arrowIcon.visibility = View.VISIBLE
                _v.binding.arrowIcon.startAnimation(arg as AnimationSet)
            }
            4->{
                // Same finish steps as kind 6, but for EditFragment with its surfaceView,
                // shareImage and pixelViewModel.
                val ctl = target as EditFragment
                val bmp = arg as Bitmap?
                bmp?.takeIf { !it.isRecycled }?.let { it.recycle(); System.gc() }

                if( !(AppUtils.isLowMemoryDevice() )){
                    ctl.binding.loadingAnimation.setAnimation("lottie/edit_highlight.zip")
                    ctl.binding.loadingAnimation.visibility=View.VISIBLE;
                    ctl.binding.loadingAnimation.playAnimation();
                }
                var nameFileName = ctl.binding.surfaceView.pixelData.name
                ctl.arguments!!.getInt("version")
                if( !(AppUtils.isLowMemoryDevice() )) {
                    val builder = StringBuilder()
                    StringUtils.appendPath(builder, "/pc_thumbnail/")
                    val path = FileNameUtils.concatNumber(builder.append(ctl.binding.surfaceView.pixelData.name).append("_"),
                        ctl.arguments!!.getInt("version") + 1, ".png")
                    (Glide.with(ctl.requireContext()) as GlideRequestManager).loadPath(path).dontAnimate().into(ctl.binding.shareImage)
                    ctl.binding.shareImage.visibility = View.VISIBLE
                }
                // Runs on every finish, while the counters below stay guarded by their per-name
                // checks.
                ctl.pixelViewModel.updateOrderVersion(ctl.binding.surfaceView.pixelData.name,ctl.arguments!!.getInt("version"),true,true)
                if(!AppPrefs.isFinished(ctl.binding.surfaceView.pixelData.name)){
                    var FinishPicNum = AppPrefs.getRateFinishPicNum()
                    FinishPicNum++
                    StringUtils.putInt(AppPrefs.prefs, "keyRateFinishPicNum", FinishPicNum);
                    AppPrefs.markFinished(ctl.binding.surfaceView.pixelData.name)
                }
                if(!AppPrefs.isBadgeFinished(ctl.binding.surfaceView.pixelData.name)){
                    var finishedName = ctl.binding.surfaceView.pixelData.name
                    AppPrefs.increaseBadgesFinishPicNum(finishedName)
                }
            }
            3->{
                var _v = target as EditFragment
                // As in kinds 5 and 7, visibility is set before the animation is started.
                _v.binding.moreImage.visibility = View.VISIBLE
                _v.binding.moreImage.startAnimation(arg as AnimationSet)
            }
            2->{
                val ctl = target as DailyListFragment
                // The view is passed in arg, while the fragment is used only to load the shake
                // animation.
                val v = arg as AppCompatImageView
                v.setVisibility( View.VISIBLE)
                v.startAnimation(AnimationUtils.loadAnimation(ctl.context,R.anim.shake))
            }
            1->{
                // target must be an Int and arg a String; both are passed on unchanged.
                val index = target as Int
                Store.a( index, arg as String)
            }
            else->{
                // The profile write runs later, so the context in arg must still be usable after
                // the delay.
                val ctx = arg as Context
                val handler2 = if (Build.VERSION.SDK_INT >= 28) {
                    // asynchronous handler on the main looper
                    HandlerCompat.createAsync(Looper.getMainLooper())
                } else Handler(Looper.getMainLooper())
                val listener = Runnable { ProfileInstaller.writeProfile(ctx) }
                // random delay between 5 and 6 seconds
                val rnd = Math.max(1000, 1)
                // nextInt(1000) yields 0 to 999, so the delay falls between 5000 and 5999 ms.
                val delayMs = 5000L + Random().nextInt(rnd).toLong()
                handler2.postDelayed(listener, delayMs)
            }
        }

    }

}
