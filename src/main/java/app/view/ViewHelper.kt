package app.view

import android.graphics.RectF
import com.fenritro.pixelcolor.application.MainApplication
import com.fenritro.pixelcolor.bean.Album
import com.fenritro.pixelcolor.bean.OrderData
import com.fenritro.pixelcolor.bean.PixelData
import com.google.gson.Gson
import com.google.gson.internal.ObjectConstructor
import com.google.gson.JsonIOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.EnumSet
import org.json.JSONArray
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import app.badge.AnimDownloadSubscriber
import app.badge.GameViewModel
import app.badge.OrderSyncViewModel
import app.pixelcolor.ui.FileSaveSubscriber
import app.pixelcolor.ui3.AppPrefs
import app.pixelcolor.ui3.AppUtils

/**
 * Behaviour depends on type, and helper holds the object that type works on. Each method casts
 * helper to what it expects, so calling a method that does not match how the instance was built
 * throws ClassCastException.
 */
open class ViewHelper : ObjectConstructor<Any>, SingleObserver<Any> {

    @JvmField
    val type: Int

    @JvmField
    var helper: Any? = null

    constructor(o: Any?, type: Int) {
        this.type = type
        helper = o
    }

    /**
     * Only type 29 gets a helper here; other types keep null.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            29 -> helper = RectF()
        }
    }

    override fun onSubscribe(disposable: Disposable) {}

    override fun onError(th: Throwable) {
        // Pixel types 22–25 only log the error; the album type falls back to loading the bundled catalogue.
        if (type == 22 || type == 23 || type == 24 || type == 25) {
            th.printStackTrace()
        } else {
            th.printStackTrace()
            (this.helper as OrderSyncViewModel).loadHome()
        }
    }

    private fun skipSubscription(disposable: Disposable) {}

    private fun dropSubscription(disposable: Disposable) {}

    private fun acceptSubscription(disposable: Disposable) {}

    private fun holdSubscription(disposable: Disposable) {}

    private fun noteSubscription(disposable: Disposable) {}

    override fun onSuccess(obj: Any) {
        // Types 23–25 reach the same GameViewModel through different holders. Each posts the
        // data, then updates the data, then the name.
        if (type == 23) {
            val data = obj as PixelData
            val callback = helper as AnimDownloadSubscriber
            (callback.item.owner as GameViewModel).isLoading.setValue(data)
            val owner = callback.item
            (owner.owner as GameViewModel).loadPixelData(data)
            (owner.owner as GameViewModel).loadWatermark(data.name)
        } else if (type == 24) {
            val data = obj as PixelData
            val viewModel = helper as GameViewModel
            viewModel.isLoading.setValue(data)
            viewModel.loadPixelData(data)
            viewModel.loadWatermark(data.name)
        } else if (type == 25) {
            val data = obj as PixelData
            val callback = helper as FileSaveSubscriber
            (callback.data as GameViewModel).isLoading.setValue(data)
            val viewModel = callback.data as GameViewModel
            viewModel.loadPixelData(data)
            viewModel.loadWatermark(data.name)
        } else {
            val list = obj as List<*>
            val size = list.size
            val viewModel = helper as OrderSyncViewModel
            if (size > 0) {
                val itr = list.iterator()
                while (itr.hasNext()) {
                    val data = itr.next() as OrderData
                    // One bundled album order (internetTime below 50000) is enough to stop here.
                    if (AppUtils.hasBannerGroup(data) && data.internetTime < 50000) {
                        viewModel.orderListData.setValue(0L)
                        return
                    }
                }
                // no usable order yet: build the albums from the bundled asset
                val result = ArrayList<OrderData>()
                try {
                    val albums = AppPrefs.getAlbums()
                    val stream = MainApplication.instance.assets.open("album.txt")
                    // The asset is read with one read call sized by available().
                    val bytes = ByteArray(stream.available())
                    stream.read(bytes)
                    stream.close()
                    val json = JSONArray(String(bytes, charset("utf-8")))
                    parseAlbums(json, albums, result)
                    OrderSyncViewModel.insertOrders(result)
                    viewModel.startTime = System.currentTimeMillis()
                    viewModel.prepareFiles(result)
                    return
                } catch (e: Exception) {
                    // Any failure while reading, parsing or saving resets orderListData to 0.
                    e.printStackTrace()
                    viewModel.orderListData.setValue(0L)
                    return
                }
            }
            viewModel.loadHome()
        }
    }

    override fun toString(): String {
        return when (type) {
            // Type 20 holds a String shown in angle brackets.
            20 -> "<" + (helper as String) + ">"
            else -> super.toString()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun construct(): Any {
        val type = helper as Type
        // helper must be a parameterized type whose first argument is a Class. For example,
        // EnumSet<Color> yields an empty EnumSet; anything else throws JsonIOException.
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumSet type: " + type.toString())
        }
        val type2 = type.getActualTypeArguments()[0]
        if (type2 is Class<*>) {
            return EnumSet.noneOf(type2 as Class<Nothing>)
        }
        throw JsonIOException("Invalid EnumSet type: " + type.toString())
    }

    companion object {
        /**
         * Reads album rows of the form [string id, name, cover, show state, order name...], the format
         * of album.txt and of the content server's albums (OrderLoader.parseAlbums): puts the albums
         * ahead of albums and saves them, and appends one order per order name to result.
         */
        @JvmStatic
        fun parseAlbums(json: JSONArray, albums: MutableList<Any?>, result: ArrayList<OrderData>) {
            var count = 0
            // Rows are walked from last to first and each album is inserted at index 0, so
            // albums keep file order ahead of existing ones.
            var i = json.length() - 1
            while (i >= 0) {
                val album = Album()
                // Album ids and order ranks share one running count. For example, a row
                // with 3 orders gets id 10000 and ranks 10000–10002, and the next album
                // gets id 10003.
                album.setId(10000 + count)
                val json2 = json.optJSONArray(i)
                var j = json2.length() - 1
                while (j >= 0) {
                    // Columns 0–3 are album fields; every later column names an order.
                    if (j == 0) {
                        album.setAlbumStringId(json2.optString(j))
                    } else if (j == 1) {
                        album.setName(json2.optString(j))
                    } else if (j == 2) {
                        album.setCover(json2.optString(j))
                    } else if (j == 3) {
                        album.setShowState(json2.optInt(j))
                    } else {
                        val order = OrderData()
                        order.name = json2.optString(j)
                        order.internetTime = album.getId()
                        order.rank = 10000 + count
                        order.groupList.add(10000)
                        count++
                        result.add(order)
                        Gson().toJson(order)
                    }
                    j -= 1
                }
                albums.add(0, album)
                i -= 1
            }
            Gson().toJson(albums)
            AppPrefs.saveAlbums(albums)
        }
    }
}
