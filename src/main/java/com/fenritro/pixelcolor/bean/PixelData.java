package com.fenritro.pixelcolor.bean;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

/**
 * 作品
 */
public class PixelData {
    public int id;//唯一标识
    public String name;//名称
    public int row;//行数
    public int col;//列数
    public String lineStr;//线条
    public ArrayList<Integer> colorNumList;//填色数据列表
    public ArrayList<Integer> nowColorNumList;//当前填色数据列表
    public ArrayList<Integer> colorCompleteList;//填色完成列表
    public ArrayList<Integer> sequenceList;//排列索引
    public ArrayList<Integer> mainColorList;//主要颜色列表
    public ArrayList<Integer> greyColorList;//灰度颜色列表
    public List<List<Rect>> allRectList;//所有选区坐标
}
