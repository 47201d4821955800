/*
 * Robolectric test that each OmApi method requests the expected path and query, and that Gson maps
 * the JSON answers into their models. It covers a price-history list wrapped in data and ticker
 * candles whose short keys O, H, L, C, V, BV and T land in named fields. It also covers a flat
 * balance answer read as a UserConfig.
 */
package ru.torsavo.wallet.api;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.torsavo.wallet.Constants;
import ru.torsavo.wallet.model.BittrexResponse;
import ru.torsavo.wallet.model.BittrexTick;
import ru.torsavo.wallet.model.OmPriceHistory;
import ru.torsavo.wallet.model.UserConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OmApiTest {
    @Rule
    public MockWebServer server = new MockWebServer();

    @Test
    public void parsesEachAnswerIntoItsModel() throws Exception {
        // Set before createService reads it, so this service talks to the mock server.
        System.setProperty(APIService.URL_PROPERTY, server.url("/").toString());
        OmApi api = APIService.createService(OmApi.class, Constants.BASE_URL);

        server.enqueue(new MockResponse().setBody("{\"data\":[{\"date\":\"2020-01-02\",\"value\":1.5}]}"));
        // execute runs synchronously, so no looper is needed, and takeRequest then returns this
        // same request.
        OmPriceHistory price = api.getOmHistoryPrices().execute().body().data.get(0);
        assertEquals("/api/v1/course", server.takeRequest().getPath());
        assertEquals("2020-01-02", price.date);
        assertEquals(1.5, price.value, 0);

        server.enqueue(new MockResponse().setBody("{\"success\":true,\"message\":\"\",\"result\":"
                + "[{\"O\":1,\"H\":2,\"L\":0.5,\"C\":1.5,\"V\":10,\"BV\":20,\"T\":\"2020-01-02T00:00:00\"}]}"));
        BittrexResponse ticks = api.getBittrexHistory("BTC-OM", "day").execute().body();
        // The two arguments go out as marketName and tickInterval, in that order.
        assertEquals("/Api/v2.0/pub/market/GetTicks?marketName=BTC-OM&tickInterval=day", server.takeRequest().getPath());
        assertTrue(ticks.success);
        BittrexTick tick = ticks.result.get(0);
        assertEquals(1, tick.open, 0);
        assertEquals(2, tick.high, 0);
        assertEquals(0.5, tick.low, 0);
        assertEquals(1.5, tick.close, 0);
        assertEquals(10, tick.volume, 0);
        assertEquals(20, tick.baseVolume, 0);
        assertEquals("2020-01-02T00:00:00", tick.timestamp);

        // The balance answer is flat, unlike the data-wrapped answers above.
        server.enqueue(new MockResponse().setBody("{\"balance\":5,\"value\":2,\"url\":\"http://pay\"}"));
        UserConfig userConfig = api.getBalance("77").execute().body();
        // The argument is sent as chat_id.
        assertEquals("/get_balance?chat_id=77", server.takeRequest().getPath());
        assertEquals(5, userConfig.realmGet$balance(), 0);
        assertEquals(2, userConfig.realmGet$rate(), 0);
        assertEquals("http://pay", userConfig.realmGet$paymentUrl());
    }
}
