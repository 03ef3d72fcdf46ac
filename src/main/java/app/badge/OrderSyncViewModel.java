/*
 * Seeds the order database and local image folders from bundled JSON assets, and merges order
 * lists into the database. loadHome parses home.txt into orders and lets loadAlbums parse
 * album.txt into albums, which are saved to prefs, plus more orders appended to the same list.
 * loadHome then queues an insert of the whole list, and prepareFiles copies each order's images
 * into per-type folders and posts the elapsed milliseconds to orderListData, or 0 if anything
 * threw. saveOrderList and saveOrderData are static: they compute ranks and upsert orders by name
 * with blocking DAO calls, and saveOrderList can also add the orders from second.txt once.
 */
package app.badge;

import android.content.SharedPreferences;
import android.os.Handler;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.fenritro.pixelcolor.application.MainApplication;
import com.fenritro.pixelcolor.bean.Album;
import com.fenritro.pixelcolor.bean.AppDatabase;
import com.fenritro.pixelcolor.bean.OrderData;

import app.pixelcolor.ui3.AppPrefs;
import app.pixelcolor.ui3.AppUtils;
import app.reflect.AbTestConfig;
import app.storage.FileUtils;
import app.text.FileNameUtils;
import dates.DateUtils;
import util.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONArray;

public final class OrderSyncViewModel extends ViewModel {
    /**
     * Carries a Long: the milliseconds spent in prepareFiles after a successful loadHome, or 0
     * when loadHome caught an exception.
     */
    public final MutableLiveData orderListData = new MutableLiveData();
    public final MutableLiveData albumListData = new MutableLiveData();
    public final MutableLiveData finishedData = new MutableLiveData();

    public final Handler handler = new Handler();
    public boolean loading = false;
    /**
     * Starts at 20 and is lowered by loadHome to the number of parsed orders when fewer are
     * available; for example, 12 orders give 12.
     */
    public int limit = 20;
    /**
     * Set by loadAlbums and set again by loadHome after the insert is queued, so the reported
     * delay covers file preparation only.
     */
    public long startTime;

    /**
     * Each album row holds its string id, name, cover and showState at positions 0 to 3, and order
     * names from position 4 on. Any exception, such as a null row or a missing name, ends the
     * method before the albums are saved, while orders already appended stay in the caller's list.
     */
    public final void loadAlbums(ArrayList<OrderData> orderDataList) {
        try {
            startTime = System.currentTimeMillis();
            ArrayList<Album> albumList = new ArrayList<>();
            InputStream open = MainApplication.instance.getAssets().open("album.txt");
            int size = open.available();
            byte[] buffer = new byte[size];
            open.read(buffer);
            open.close();
            String jsonStr = new String(buffer, "utf-8");
            JSONArray jsonArray = new JSONArray(jsonStr);

            int count = 0;
            // Rows and their entries are walked from the end, and count numbers every order across
            // all albums, so ids and ranks rise from the last row. Example: if the last row has
            // names at positions 4 to 6, that album gets id 10000, positions 6, 5 and 4 get ranks
            // 10000, 10001 and 10002, and the next album gets id 10003.
            for (int i = jsonArray.length() - 1; i >= 0; i--) {
                Album album = new Album();
                album.setId(count + 10000);
                JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                for (int j = jsonArray1.length() - 1; j >= 0; j--) {
                    if (j == 0) {
                        album.setAlbumStringId(jsonArray1.optString(j));
                    } else if (j == 1) {
                        album.setName(jsonArray1.optString(j));
                    } else if (j == 2) {
                        album.setCover(jsonArray1.optString(j));
                    } else if (j == 3) {
                        album.setShowState(jsonArray1.optInt(j));
                    } else {
                        OrderData orderData = new OrderData();
                        orderData.name = jsonArray1.optString(j);
                        // internetTime holds the album id, which links each album order to its
                        // album; every such order is put in group 10000.
                        orderData.internetTime = album.getId();
                        orderData.rank = count + 10000;
                        orderData.groupList.add(10000);

                        count++;
                        orderDataList.add(orderData);


                        Gson gson = new Gson();
                        gson.toJson(orderData);
                    }
                }
                // Only albums named Desserts or Stylish Animals keep whatever inNew value the
                // Album starts with; all others are marked not new.
                boolean isInNewAlbum = album.getName().equals("Desserts") || album.getName().equals("Stylish Animals");
                if (!isInNewAlbum) {
                    album.setInNew(false);
                }

                // Inserting at the front undoes the reverse walk, so albumList keeps the file's
                // row order.
                albumList.add(0, album);
            }
            Gson gson = new Gson();
            gson.toJson(albumList);

            AppPrefs.saveAlbums(albumList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Must run on the main thread: prepareFiles and the catch both call LiveData.setValue, which
     * requires it, and the file copying then happens on that thread too.
     */
    public final void loadHome() {
        try {
            InputStream open = MainApplication.instance.getAssets().open("home.txt");
            int size = open.available();
            byte[] buffer = new byte[size];
            open.read(buffer);
            open.close();
            String jsonStr = new String(buffer, "utf-8");
            JSONArray jsonArray = new JSONArray(jsonStr);


            ArrayList<OrderData> orderDataList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                OrderData orderData = new OrderData();
                // Rank falls with position, so the first row ranks highest: three rows give ranks
                // 3, 2 and 1.
                orderData.rank = jsonArray.length() - i;
                for (int j = 0; j < jsonArray1.length(); j++) {
                    if (j == 0) {
                        orderData.name = jsonArray1.optString(j);
                    } else if (j == 1) {
                        orderData.showState = jsonArray1.optInt(j);
                    } else {
                        int group = jsonArray1.optInt(j);
                        // Row entries from position 2 on are group numbers; zero or negative
                        // values are skipped, and the rest are mapped through
                        // AppUtils.mapGroupToOrderIndex.
                        if (group > 0) {
                            int tmpGroup = AppUtils.mapGroupToOrderIndex(group);
                            orderData.groupList.add(tmpGroup);
                        }
                    }
                }
                orderDataList.add(orderData);
            }

            // loadAlbums appends album orders to this same list, so the insert, the limit and
            // prepareFiles all cover home and album orders together.
            loadAlbums(orderDataList);
            // The insert runs off the main thread; its failure does not reach the catch below.
            insertOrders(orderDataList);
            startTime = System.currentTimeMillis();


            if (limit > orderDataList.size()) { //本地数量不够
                limit = orderDataList.size();
            }
            prepareFiles(orderDataList);

        } catch (Exception ex) {
            ex.printStackTrace();
            orderListData.setValue(0L);
        }
    }

    /**
     * Creates the thumbnail, download and share folders, then copies assets by type for each order
     * whose name_version.png thumbnail is absent. Every branch writes a cover as name_version.png
     * under pc_thumbnail, the name the check tests, so a repeated call skips orders already
     * prepared.
     */
    public final void prepareFiles(ArrayList<OrderData> orderDataList) {
        String path = FileUtils.getRootDir() + "/pc_thumbnail";
        File file = new File(path);
        file.mkdirs();

        path = FileUtils.getRootDir() + "/pc_dl";
        file = new File(path);
        file.mkdirs();

        path = FileUtils.getRootDir() + "/pc_share";
        file = new File(path);
        file.mkdirs();

        for (OrderData order : orderDataList) {

            String thumbName = order.name + "_" + order.version + ".png";

            if (!FileUtils.exists(thumbName, "pc_thumbnail")) { // 缩略图文件不存在，才允许复制图片
                // Only the first matching type applies, checked in the order 3D, banner, special,
                // animated, then plain, so an order in several groups is prepared as the earliest
                // of them.
                if (AppUtils.hasThreeDGroup(order)) { //3d
                    StringBuilder dirBuilder = new StringBuilder();
                    StringUtils.appendPath(dirBuilder, "/pc_three/");
                    path = dirBuilder.append(order.name).toString();
                    file = new File(path);
                    // The per-order folder under pc_three is made before the .bin is copied into
                    // it.
                    file.mkdirs();

                    //复制 3d bin数据
                    String pcName = FileNameUtils.concatText(new StringBuilder("pc_three/"), order.name, ".bin");
                    StringBuilder binBuilder = new StringBuilder();
                    StringUtils.appendPath(binBuilder, "/pc_three/");
                    FileUtils.copyFile(pcName, binBuilder.append(order.name).append("/").append(order.name).append(".bin").toString());

                    //复制 3d干净底板
                    String coverPcName = FileNameUtils.concatText(new StringBuilder("pc_three/"), order.name, "_cover.png");
                    StringBuilder coverDstBuilder = new StringBuilder();
                    StringUtils.appendPath(coverDstBuilder, "/pc_thumbnail/");
                    FileUtils.copyFile(coverPcName, coverDstBuilder.append(order.name).append("_").append(order.version).append(".png").toString());
                } else if (AppUtils.hasBannerGroup(order)) { //banner
                    //复制图片
                    String pcName = FileNameUtils.concatText(new StringBuilder("pc_images/"), order.name, ".png");
                    StringBuilder dstCover = new StringBuilder();
                    StringUtils.appendPath(dstCover, "/pc_dl/");
                    FileUtils.copyFile(pcName, dstCover.append(order.name).append(".png").toString());

                    //复制cover
                    pcName = FileNameUtils.concatText(new StringBuilder("pc_cover/"), order.name, "_cover.png");
                    dstCover = new StringBuilder();
                    StringUtils.appendPath(dstCover, "/pc_thumbnail/");
                    FileUtils.copyFile(pcName, dstCover.append(order.name).append("_").append(order.version).append(".png").toString());

                    //复制阴影
                    pcName = FileNameUtils.concatText(new StringBuilder("pc_cover/"), order.name, "_shadow.png");
                    dstCover = new StringBuilder();
                    StringUtils.appendPath(dstCover, "/pc_thumbnail/");
                    // The shadow is stored without the version in its name, unlike the cover.
                    FileUtils.copyFile(pcName, dstCover.append(order.name).append("_shadow.png").toString());
                } else if (AppUtils.hasSpecialGroup(order)) { //special
                    //复制图片
                    String pcName = FileNameUtils.concatText(new StringBuilder("pc_images/"), order.name, ".png");
                    StringBuilder dlPath = new StringBuilder();
                    StringUtils.appendPath(dlPath, "/pc_dl/");
                    FileUtils.copyFile(pcName, dlPath.append(order.name).append(".png").toString());

                    //复制cover
                    pcName = FileNameUtils.concatText(new StringBuilder("pc_cover/"), order.name, "_cover.png");
                    dlPath = new StringBuilder();
                    StringUtils.appendPath(dlPath, "/pc_thumbnail/");
                    FileUtils.copyFile(pcName, dlPath.append(order.name).append("_").append(order.version).append(".png").toString());

                    //复制bg
                    pcName = FileNameUtils.concatText(new StringBuilder("pc_cover/"), order.name, "_bg.png");
                    dlPath = new StringBuilder();
                    StringUtils.appendPath(dlPath, "/pc_dl/");
                    // Special orders also get a background image and an order text file in the
                    // download folder.
                    FileUtils.copyFile(pcName, dlPath.append(order.name).append("_bg.png").toString());

                    //复制order
                    pcName = FileNameUtils.concatText(new StringBuilder("pc_cover/"), order.name, "_order.txt");
                    dlPath = new StringBuilder();
                    StringUtils.appendPath(dlPath, "/pc_dl/");
                    FileUtils.copyFile(pcName, dlPath.append(order.name).append("_order.txt").toString());
                } else if (AppUtils.hasAnimGroup(order)) {
                    //复制图片
                    String pcName = FileNameUtils.concatText(new StringBuilder("pc_images/"), order.name, ".png");
                    StringBuilder dlPath = new StringBuilder();
                    StringUtils.appendPath(dlPath, "/pc_dl/");
                    FileUtils.copyFile(pcName, dlPath.append(order.name).append(".png").toString());

                    //复制cover
                    pcName = FileNameUtils.concatText(new StringBuilder("pc_cover/"), order.name, "_cover.png");
                    dlPath = new StringBuilder();
                    StringUtils.appendPath(dlPath, "/pc_thumbnail/");
                    FileUtils.copyFile(pcName, dlPath.append(order.name).append("_").append(order.version).append(".png").toString());

                    //复制gif
                    String animPcName = FileNameUtils.concatText(new StringBuilder("pc_cover/"), order.name, ".gif");
                    StringBuilder animdDlPath = new StringBuilder();
                    StringUtils.appendPath(animdDlPath, "/pc_share/");
                    FileUtils.copyFile(animPcName, animdDlPath.append(order.name).append(".gif").toString());

                    //生成同名文件夹
                    StringBuilder dlCoverBaseBuilder = new StringBuilder();
                    StringUtils.appendPath(dlCoverBaseBuilder, "/pc_dl/");
                    String dlCoverBasePath = FileNameUtils.concatText(dlCoverBaseBuilder, order.name, "_animcover");
                    file = new File(dlCoverBasePath);
                    // The _animcover and _animcolor folders are both created before their zips are
                    // copied into them and unzipped in place.
                    file.mkdirs();

                    StringBuilder dlColorBaseBuilder = new StringBuilder();
                    StringUtils.appendPath(dlColorBaseBuilder, "/pc_dl/");
                    String dlColorBasePath = FileNameUtils.concatText(dlColorBaseBuilder, order.name, "_animcolor");
                    file = new File(dlColorBasePath);
                    file.mkdirs();

                    //复制zip
                    String animpcCoverPath = FileNameUtils.concatText(new StringBuilder("pc_cover/"), order.name, "_animcover.zip");
                    StringBuilder animdlCoverPath = new StringBuilder();
                    StringUtils.appendPath(animdlCoverPath, "/pc_dl/");
                    FileUtils.copyFile(animpcCoverPath,
                            animdlCoverPath.append(order.name).append("_animcover/").append(order.name).append("_animcover.zip")
                                    .toString());

                    String animpcColorPath = FileNameUtils.concatText(new StringBuilder("pc_cover/"), order.name, "_animcolor.zip");
                    StringBuilder animdlColorPath = new StringBuilder();
                    StringUtils.appendPath(animdlColorPath, "/pc_dl/");
                    FileUtils.copyFile(animpcColorPath,
                            animdlColorPath.append(order.name).append("_animcolor/").append(order.name).append("_animcolor.zip")
                                    .toString());

                    //解压zip
                    StringBuilder animdlCoverZipBuilder = new StringBuilder();
                    StringUtils.appendPath(animdlCoverZipBuilder, "/pc_dl/");
                    String animdlCoverZip = FileNameUtils.concatText(animdlCoverZipBuilder.append(order.name).append("_animcover/"), order.name, "_animcover.zip");
                    StringBuilder animdlCoverUnzipPath = new StringBuilder();
                    StringUtils.appendPath(animdlCoverUnzipPath, "/pc_dl/");
                    // Each zip is extracted into the same folder it was copied to, next to the
                    // zip.
                    DateUtils.unzipFile(animdlCoverZip, animdlCoverUnzipPath.append(order.name).append("_animcover/").toString());

                    StringBuilder animdlColorZipBuilder = new StringBuilder();
                    StringUtils.appendPath(animdlColorZipBuilder, "/pc_dl/");
                    String animdlColorZip = FileNameUtils.concatText(animdlColorZipBuilder.append(order.name).append("_animcolor/"), order.name, "_animcolor.zip");
                    StringBuilder animdlColorUnzipPath = new StringBuilder();
                    StringUtils.appendPath(animdlColorUnzipPath, "/pc_dl/");
                    DateUtils.unzipFile(animdlColorZip, animdlColorUnzipPath.append(order.name).append("_animcolor/").toString());
                } else {
                    //复制图片
                    String pcName = FileNameUtils.concatText(new StringBuilder("pc_images/"), order.name, ".png");
                    StringBuilder dstCover = new StringBuilder();
                    StringUtils.appendPath(dstCover, "/pc_dl/");
                    FileUtils.copyFile(pcName, dstCover.append(order.name).append(".png").toString());

                    //复制cover
                    pcName = FileNameUtils.concatText(new StringBuilder("pc_cover/"), order.name, "_cover.png");
                    dstCover = new StringBuilder();
                    StringUtils.appendPath(dstCover, "/pc_thumbnail/");
                    FileUtils.copyFile(pcName, dstCover.append(order.name).append("_").append(order.version).append(".png").toString());
                }
            }
        }
        // The delay is measured from startTime, which loadHome sets just before calling this
        // method. When the method is called elsewhere, the delay counts from the last loadHome or
        // loadAlbums, or from zero if neither ran.
        Long delay = System.currentTimeMillis() - startTime;
        orderListData.setValue(delay);
    }

    /**
     * The blocking DAO calls run on the caller's thread. lastRank is the rank of the first order
     * returned by getAllOrderDataBlock, or 0 when none are stored.
     */
    public static void saveOrderList(ArrayList<OrderData> orderDataList, int from, int netTime) {
        int lastRank = 0;
        List<OrderData> localList = AppDatabase.getInstance().orderDataDAO().getAllOrderDataBlock();
        if (localList != null && localList.size() > 0) {
            lastRank = localList.get(0).rank;
        }
        // With from 0, orders whose showState exceeds 30000 get ranks above lastRank that fall
        // with position, and the rest get negative ranks. Example: three orders with lastRank 50
        // and showStates 40000, 5 and 40000 get ranks 53, -2 and 51.
        if (from == 0) {
            int[] loopNum0 = {AppUtils.pendingCount};
            for (int i = 0; i < orderDataList.size(); i++) {
                if (orderDataList.get(i).showState > 30000) {
                    orderDataList.get(i).rank = orderDataList.size() - i + lastRank;
                } else {
                    orderDataList.get(i).rank = -(i + 1);
                }
                saveOrderData(orderDataList.get(i));
            }
        } else {
            // Walking backwards gives the last order lastRank + 1 and the first lastRank + size.
            // With lastRank 50 and three orders, the ranks are 53, 52 and 51 from first to last,
            // and lastRank ends at 53.
            for (int i = orderDataList.size() - 1; i >= 0; i--) {
                orderDataList.get(i).rank = (++lastRank);

                saveOrderData(orderDataList.get(i));
            }

            // 新增订单二次执行

            if (AbTestConfig.getSdkInt() < 19 || AbTestConfig.getGroup().equals("A")) {
                return;
            }

            // The second.txt orders are added only when AbTestConfig reports SDK 19 or above and a
            // group other than A, and only once. keyIsAddSecond is set after every row is saved,
            // so an exception leaves it unset and the next call repeats the import, updating by
            // name the rows already saved.
            if (!AppPrefs.prefs.getBoolean("keyIsAddSecond", false)) {
                try {

                    InputStream open = MainApplication.instance.getAssets().open("second.txt");
                    int size = open.available();
                    byte[] buffer = new byte[size];
                    open.read(buffer);
                    open.close();
                    String jsonStr = new String(buffer, "utf-8");
                    JSONArray jsonArray = new JSONArray(jsonStr);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONArray jsonArray1 = jsonArray.optJSONArray(i);
                        OrderData orderData = new OrderData();
                        // These ranks sit above the ones just assigned: with lastRank 53 and two
                        // rows, the ranks are 56 and 55.
                        orderData.rank = jsonArray.length() - i + lastRank + 1;
                        orderData.internetTime = netTime;
                        for (int j = 0; j < jsonArray1.length(); j++) {
                            if (j == 0) {
                                orderData.name = jsonArray1.optString(j);
                            } else if (j == 1) {
                                orderData.showState = jsonArray1.optInt(j);
                            } else {
                                int group = jsonArray1.optInt(j);
                                if (group > 0) {
                                    int tmpGroup = AppUtils.mapGroupToOrderIndex(group);
                                    orderData.groupList.add(tmpGroup);
                                }
                            }
                        }
                        saveOrderData(orderData);
                    }
                    SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                    editor.putBoolean("keyIsAddSecond", true);
                    editor.apply();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Upserts by name. For an existing order, only groupList and possibly showState are taken from
     * the argument, so ranks and internetTime computed by callers reach the database only for new
     * orders.
     */
    public static void saveOrderData(OrderData orderData) {
        OrderData localOrder = AppDatabase.getInstance().orderDataDAO().getOrderDataByNameBlock(orderData.name);
        if (localOrder != null) {
            localOrder.groupList = orderData.groupList;
            // A stored order keeps its showState against an incoming 2 when its workTime is above
            // 0, and against an incoming 1 when its workTime is not 0. Example: workTime 5 keeps
            // its state against 2 but takes 3.
            if (!(orderData.showState == 2 && localOrder.workTime > 0) &&
                    !(orderData.showState == 1 && localOrder.workTime != 0)) {
                localOrder.showState = orderData.showState;
            }
            int[] loopNum0 = {AppUtils.pendingCount};
            AppDatabase.getInstance().orderDataDAO().updateBlock(localOrder);
        } else {
            AppDatabase.getInstance().orderDataDAO().insertBlock(orderData);
        }
    }


    /**
     * Inserts the list off the main thread; the result is not waited for.
     */
    public static void insertOrders(ArrayList<OrderData> list) {
        AppDatabase.getInstance().orderDataDAO().insert(list).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe();
    }
}
