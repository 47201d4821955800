/*
 * Retrofit interface for the wallet's HTTP calls: price history, market ticks, balance and deposit
 * links. Each method returns a Call that the caller must execute or enqueue. Paths start with a
 * slash, so they resolve from the base URL's host root.
 */
package ru.torsavo.wallet.api;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

import ru.torsavo.wallet.model.BittrexResponse;
import ru.torsavo.wallet.model.OmPriceHistory;
import ru.torsavo.wallet.model.OmResponse;
import ru.torsavo.wallet.model.UserConfig;

public interface OmApi {
    // Массив цен Oм за все время
    @GET("/api/v1/course")
    Call<OmResponse<ArrayList<OmPriceHistory>>> getOmHistoryPrices();

    @GET("/Api/v2.0/pub/market/GetTicks")
    Call<BittrexResponse> getBittrexHistory(@Query("marketName") String marketName, @Query("tickInterval") String tickInterval);

    @GET("/get_balance")
    Call<UserConfig> getBalance(@Query("chat_id") String chatId);

    @GET("/api/v1/replenish_link")
    Call<OmResponse<UserConfig>> deposit(@Query("user_id") String userId, @Query("amount") String amount);

    /**
     * This getBalance overload sends credentials as headers and gets a wrapped UserConfig; the
     * other sends chat_id as a query and gets a bare one.
     */
    @GET("/api/v2/user_info")
    Call<OmResponse<UserConfig>> getBalance(@Header("Authorization") String authorization, @Header("X-User-ID") String xUserId);

}
