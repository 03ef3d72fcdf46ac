/*
 * Turns the loaded source image into a square pixel-art puzzle when the convert button is pressed,
 * or goes back when type is 0. The conversion samples the centre of each grid cell and snaps every
 * channel to an 11-step ladder. It counts the resulting colours and keeps at most 99 of them after
 * sorting. Each cell is then mapped to the nearest kept colour and numbered, with white cells
 * marked as 0. The numbers, palette and grey values are stored in a new PixelData on the fragment.
 * From that data a thumbnail is rendered and saved asynchronously, and an ActionTask is passed to
 * the save as its callback.
 */
package app.pixelcolor.ui2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.MyColor;
import com.fenritro.pixelcolor.bean.PixelData;
import com.fenritro.pixelcolor.fragment.ConvertFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.pixel.ActionTask;
import app.pixelcolor.ui3.ColorAreaSplitter;
import app.util.compat.CompatUtils;
import app.sort.ColorComparator;
import app.text.FileNameUtils;

/**
 * type 0 is the back button. Any other value starts the conversion.
 */
public final class ConvertClickListener implements View.OnClickListener {
    public final int type;

    public final ConvertFragment fragment;

    public ConvertClickListener(ConvertFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                this.fragment.onBackPressed();
                break;
            default:
                // The size controls are locked and converting is set before the heavy work runs,
                // so the grid size cannot change mid-conversion. This method never re-enables
                // them.
                fragment.binding.relativeLayout.setClickable(false);
                fragment.binding.seekBar.setEnabled(false);
                fragment.converting =true;
                Bitmap bitmap = fragment.sourceBitmap;
                // 图像的列数
                int xnum = fragment.defaultSize + fragment.binding.seekBar.getProgress();
                // 图像的行数
                int ynum = fragment.defaultSize+ fragment.binding.seekBar.getProgress();

                // Rows and columns are equal, so the grid is always square. For example,
                // defaultSize 20 with progress 12 gives 32 by 32.
                int x = xnum, y = ynum;
                PixelData newPixelData = new PixelData();

                //计算源图每个像素的间隔
                float xratio = bitmap.getWidth()/(float)x;
                // Source pixels per cell. For an 800-pixel-wide bitmap and 32 columns this is
                // 25.0, so column 3 is sampled at x = (int)(3*25 + 12.5) = 87.
                float yratio = bitmap.getHeight()/(float)y;


                //主颜色列表
                ArrayList<Integer> structx = new ArrayList<>();
                //保存颜色灰值
                ArrayList<Integer> structGray = new ArrayList<>();
                //用于快速确定颜色在列表中的位置的HashMap数据结构
                HashMap<Integer,Integer> indexMap = new HashMap();
                //按位置存储颜色编号
                ArrayList<Integer> structy = new ArrayList<>();

                //每个位置当前填入的颜色编号，初始为0
                ArrayList<Integer> nowColorNumList = new ArrayList<>();

                // 记录开始时间
                long startTime = System.currentTimeMillis();

                //可用颜色对象列表
                List<MyColor> colorlist = new ArrayList<>();
                //可用颜色对象HashMap
                Map<Integer,Integer> colormap = new HashMap<>();
                /**统计该图量化后各颜色的数量**/
                for(int i = 0; i < y; i++) {
                    for (int j = 0; j < x; j++) {
                        //使用每格中间的点作为采样点
                        int pixel = bitmap.getPixel((int) (j * xratio + xratio / 2.0F), (int) (i * yratio + yratio / 2.0F));
                        // 量化颜色分量
                        int red = Color.red(pixel);
                        int green = Color.green(pixel);
                        int blue = Color.blue(pixel);

                        float desity = 255 / 10f;

                        // The ladder is (int)(k*25.5) for k = 0..10: 0, 25, 51, 76, 102, 127, 153,
                        // 178, 204, 229, 255.
                        List<Integer> densityList = new ArrayList<>();
                        for (int k = 0; k <= 10; k++) {
                            densityList.add((int)(k * desity));
                        }
                        // 如果列表中最大值不是255，就把255添加进去
                        if (!densityList.get(densityList.size() - 1).equals(255)) {
                            densityList.add(255);
                        }

                        // Each channel snaps to the nearer of the two ladder steps around it, and
                        // a tie goes to the lower step. For example, red 38 lies between 25 and 51
                        // at distance 13 from each, so it becomes 25, while red 40 becomes 51.
                        for (int k = 1; k < densityList.size(); k++) {
                            if (red <= densityList.get(k)) {
                                if ((red - densityList.get(k - 1)) <= (densityList.get(k) - red)) {
                                    red = densityList.get(k - 1);
                                } else {
                                    red = densityList.get(k);
                                }
                                break;
                            }
                        }

                        for (int k = 1; k < densityList.size(); k++) {
                            if (green <= densityList.get(k)) {
                                if ((green - densityList.get(k - 1)) <= (densityList.get(k) - green)) {
                                    green = densityList.get(k - 1);
                                } else {
                                    green = densityList.get(k);
                                }
                                break;
                            }
                        }

                        for (int k = 1; k < densityList.size(); k++) {
                            if (blue <= densityList.get(k)) {
                                if ((blue - densityList.get(k - 1)) <= (densityList.get(k) - blue)) {
                                    blue = densityList.get(k - 1);
                                } else {
                                    blue = densityList.get(k);
                                }
                                break;
                            }
                        }
                        // The quantized colour is only used as a key for counting how many cells
                        // share it.
                        int pixelgray = Color.rgb(red, green, blue);

                        if (colormap.containsKey(pixelgray)) {
                            colormap.put(pixelgray, colormap.get(pixelgray) + 1);
                        } else {
                            colormap.put(pixelgray, 1);
                        }
                    }
                }

                //把颜色Map转换成List
                for (HashMap.Entry<Integer, Integer> entry : colormap.entrySet()) {
                    colorlist.add(new MyColor(entry.getKey(),entry.getValue()));
                }
                colormap.clear();
                //排序颜色列表
                Collections.sort(colorlist, new ColorComparator(5));
                //使用前99位颜色
                if(colorlist.size()>99){
                    // subList returns a view over the first 99 sorted entries, so only those
                    // entries take part in the nearest-colour search.
                    colorlist = colorlist.subList(0,99);
                }

                /**将每个点的颜色重置为最接近的可用颜色**/
                //下面遍历计算每个点的颜色
                for (int i = y - 1; i >= 0; i--) {
                    ArrayList<Integer> tmpnumlist = new ArrayList<>();
                    for (int j = 0; j < x; j++) {
                        //使用每格中间的点作为采样点
                        int pixel = bitmap.getPixel((int) (j * xratio + xratio / 2.0F), (int) (i * yratio + yratio / 2.0F));
                        int red = Color.red(pixel);
                        int green = Color.green(pixel);
                        int blue = Color.blue(pixel);

                        int temptcolor = 0;
                        // step=1, 设置初始距离为最大
                        int distance = Integer.MAX_VALUE;

                        // step=2, 计算当前颜色与所有可用颜色的欧几里德距离
                        for (int iDis = 0; iDis < colorlist.size(); iDis++) {
                            // 计算距离
                            int distanceR = (red - Color.red(colorlist.get(iDis).color)) * (red - Color.red(colorlist.get(iDis).color));
                            int distanceG = (green - Color.green(colorlist.get(iDis).color)) * (green - Color.green(colorlist.get(iDis).color));
                            int distanceB = (blue - Color.blue(colorlist.get(iDis).color)) * (blue - Color.blue(colorlist.get(iDis).color));
                            int distance_ = distanceR + distanceG + distanceB;
                            // step=3, 记录最小距离的颜色位置和最小的距离值
                            if (distance_ < distance) {
                                distance = distance_;
                                temptcolor = iDis;
                            }
                        }

                        int colorval = Color.rgb(Color.red(colorlist.get(temptcolor).color),Color.green(colorlist.get(temptcolor).color),Color.blue(colorlist.get(temptcolor).color));

                        //如果值是白色
                        if (Color.red(colorval) ==255 && Color.green(colorval)==255 && Color.blue(colorval)==255){
                            tmpnumlist.add(0);
                            nowColorNumList.add(0);
                        } else {
                            if (!indexMap.containsKey(colorval)) {
                                // Palette numbers start at 1 and are given in order of first
                                // appearance during the bottom-up scan, so structx index n-1 holds
                                // colour n.
                                indexMap.put(colorval, structx.size() + 1);
                                structx.add(colorval);
                                int r = Color.red(colorval);
                                int g = Color.green(colorval);
                                int b = Color.blue(colorval);
                                // Grey value uses 0.3R + 0.59G + 0.11B, truncated. For example,
                                // (204, 102, 51) gives 61.2 + 60.18 + 5.61 = 126.99, stored as
                                // 126.
                                structGray.add((int) (b * 0.11 + (g * 0.59 + r * 0.3)));
                            }
                            tmpnumlist.add(indexMap.get(colorval));
                            // Every cell, whether white or coloured, starts with a current fill of
                            // 0.
                            nowColorNumList.add(0);
                        }
                    }
                    structy.addAll(0, tmpnumlist);
                }

                //清除颜色列表
                colorlist.clear();

                // If every cell was white, a single near-white colour 254 is made the only palette
                // entry and every cell is numbered 1. This keeps the puzzle from having no colours
                // to fill.
                if (structx.isEmpty()) {
                    structx.add(Color.rgb(254, 254, 254));
                    structGray.add(254);
                    for(int i = 0;i<structy.size();i++){
                        structy.set(i,1);
                    }
                }
                long endTime = System.currentTimeMillis();
                // 计算得到运行时间
                long result = endTime - startTime;
                int colorNum = structx.size();

                // The region string is built from the final cell numbers, so it must come after
                // the all-white fallback above.
                String lineStr = CompatUtils.encodeRegionString(structy, ynum, xnum);

                newPixelData.col = xnum;
                newPixelData.row = ynum;
                newPixelData.colorNumList = structy;
                structy.toString();
                newPixelData.mainColorList = structx;
                structx.toString();
                newPixelData.greyColorList = structGray;
                structGray.toString();
                newPixelData.lineStr = lineStr;
                newPixelData.name = "create_" + System.currentTimeMillis();
                newPixelData.nowColorNumList = nowColorNumList;
                nowColorNumList.toString();

                newPixelData.sequenceList = new ArrayList<>();
                // splitColorAreas reads the PixelData it is given, so every grid field must be set
                // before this call.
                newPixelData.allRectList = ColorAreaSplitter.INSTANCE.splitColorAreas(newPixelData);

                newPixelData.allRectList.toString();

                ArrayList<Integer> colorCompletedList = new ArrayList<>();
                for (int i = 0; i < newPixelData.mainColorList.size(); i++) {
                    colorCompletedList.add(0);
                }
                // One completion counter per palette colour, all starting at 0.
                newPixelData.colorCompleteList = colorCompletedList;
                colorCompletedList.toString();

                //保存图片像素点信息
                fragment.pixelData = newPixelData;
                // The rendered bitmap is saved into the "pc_thumbnail" location as <name>_0.png,
                // and ActionTask receives the fragment and bitmap for when the save finishes.
                Bitmap resultBitmap = CompatUtils.renderBitmap(fragment.pixelData, false);
                Context appContext = MainApplication.instance;
                CompatUtils.saveBitmapAsync(resultBitmap, "pc_thumbnail", FileNameUtils.concatText(new StringBuilder(), fragment.pixelData.name, "_0.png"), new ActionTask(1, fragment, resultBitmap));
        }
    }
}
