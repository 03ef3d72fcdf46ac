package app.order;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The content server's catalogue request: the app sends the catalogue version it has and gets back
 * [orders, version, {time, banner, album}] (read by AppHandler.onResponse).
 */
public interface OrderService {
    @GET("orders_{version}.json")
    Call<ResponseBody> getOrders(@Path("version") int version);
}
