/*
 * Replacement for the audio content service SDK (com.ximalaya.ting.android.opensdk), which is not
 * served: answers from the catalogue in stubs/data/ximalaya_catalogue.json (albums tagged with
 * dimensions, tracks per album), filtered by the request's parameters and count, on the main thread;
 * a request it can't answer gets onError.
 */
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ximalaya.ting.android.opensdk.model.customized.ColumnAlbumItem;
import com.ximalaya.ting.android.opensdk.model.customized.CustomizedAlbumColumnDetail;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonRequest {

    /** An album of the catalogue. */
    private static class CatalogueAlbum {
        int id;
        List<String> dimensions;
        List<Track> tracks;
    }

    private static final CommonRequest sInstance = new CommonRequest();

    public static CommonRequest getInstanse() {
        return sInstance;
    }

    /**
     * Here the context, secret, app key and pack id are all ignored, and requests work without any
     * set-up; the real SDK needs init before it can make its network requests.
     */
    public void init(Context context, String appSecret) {
    }

    public void setAppkey(String appKey) {
    }

    public void setPackid(String packId) {
    }

    /** The albums tagged with params' "dimensions", at most "count". */
    public static void getCustomizedAlbumColumDetail(Map<String, String> params,
                                                     IDataCallBack<CustomizedAlbumColumnDetail> callback) {
        String dimension = params.get("dimensions");
        List<ColumnAlbumItem> albums = new ArrayList<>();
        for (CatalogueAlbum album : catalogue()) {
            if (album.dimensions.contains(dimension) && albums.size() < count(params)) {
                albums.add(new ColumnAlbumItem(album.id));
            }
        }
        answer(callback, dimension == null ? null : new CustomizedAlbumColumnDetail(albums), "dimensions is required");
    }

    /** The tracks of params' "album_id", at most "count". */
    public static void getTracks(Map<String, String> params, IDataCallBack<TrackList> callback) {
        TrackList trackList = null;
        for (CatalogueAlbum album : catalogue()) {
            if (String.valueOf(album.id).equals(params.get("album_id"))) {
                for (Track track : album.tracks) {
                    track.setAlbum(new Track.Album(album.id));
                }
                trackList = new TrackList(album.tracks.subList(0, Math.min(count(params), album.tracks.size())));
            }
        }
        answer(callback, trackList, "no such album: " + params.get("album_id"));
    }

    private static List<CatalogueAlbum> catalogue() {
        return new Gson().fromJson(new InputStreamReader(CommonRequest.class.getResourceAsStream("/ximalaya_catalogue.json"),
                StandardCharsets.UTF_8), new TypeToken<List<CatalogueAlbum>>() {
        }.getType());
    }

    private static int count(Map<String, String> params) {
        return params.containsKey("count") ? Integer.parseInt(params.get("count")) : 20;
    }

    private static <T> void answer(final IDataCallBack<T> callback, final T result, final String error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(404, error);
                }
            }
        });
    }
}
