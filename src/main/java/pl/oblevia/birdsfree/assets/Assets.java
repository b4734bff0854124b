/*
 * Loads and caches textures through four libgdx AssetManager instances, each resolving names
 * against a different storage root, and builds the wallpaper list once at construction from
 * preference JSON or a bundled file. The constructor replaces the shared static TweenManager and
 * fills wallpapers. The getTexture methods load on demand and block, while the load methods only
 * queue and rely on a later finishLoading on the same manager. createTexture downloads an image on
 * a new thread and hands the pixels to the render thread to make a texture. Most errors are posted
 * to the default EventBus as EventException instead of being thrown.
 */
package pl.oblevia.birdsfree.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.assets.loaders.resolvers.AbsoluteFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.ExternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.LocalFileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.StreamUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import aurelienribon.tweenengine.TweenManager;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import pl.oblevia.birdsfree.Const;
import pl.oblevia.birdsfree.WallpaperData;
import pl.oblevia.birdsfree.WallpaperDataBuilder;
import pl.oblevia.birdsfree.data.DownloadableContentData;
import pl.oblevia.birdsfree.data.LinkedAd;
import pl.oblevia.birdsfree.data.ScreenLocation;
import pl.oblevia.birdsfree.events.EventException;
import pl.oblevia.birdsfree.listeners.DownloadIconListener;
import pl.oblevia.birdsfree.listeners.DownloadListener;
import pl.oblevia.birdsfree.screens.ScreenManager;

public class Assets {

    /**
     * Static, so every Assets instance shares it; it is written through the instance method
     * setLinkedAds and read through the static getLinkedAds.
     */
    public static List<LinkedAd> linkedAds;
    /**
     * Static but reassigned by each constructor call, so a later Assets instance replaces the
     * manager that earlier callers got from getTweenManager.
     */
    private static TweenManager tweenManager;
    /**
     * Holds the region from the latest successful createTexture call; it is written on the render
     * thread and overwritten by each later download.
     */
    public TextureRegion image;
    // Libgdx managers
    public AssetManager assetManager = new AssetManager();
    /**
     * Resolves names against external storage, the same root as the Gdx.files.external handles
     * built in initTemplatesFromJson.
     */
    public AssetManager assetManagerExternal = new AssetManager(new ExternalFileHandleResolver());
    /**
     * Names given to this manager are full file-system paths.
     */
    public AssetManager assetManagerAbsolute = new AssetManager(new AbsoluteFileHandleResolver());
    /**
     * Names given to this manager are relative to the application's local storage.
     */
    public AssetManager assetManagerLocal = new AssetManager(new LocalFileHandleResolver());
    /**
     * Filled once by the constructor in descending listIndex order; templates without a thumbnail
     * URL never appear here.
     */
    public ArrayList<WallpaperData> wallpapers;

    public Assets() {
        tweenManager = new TweenManager();
        wallpapers = new ArrayList<WallpaperData>();
        initTemplatesFromJson();
    }

    /**
     * Generates a Roboto Bold font at the given pixel size. The generator is disposed right after
     * generateFont because the returned font keeps its own glyph texture, and the linear filter
     * smooths the glyphs when they are drawn scaled.
     */
    public static BitmapFont createFonts(int size, Color color) {
        FreeTypeFontGenerator fontRoboto = new FreeTypeFontGenerator(Gdx.files.internal("fonts/Roboto-Bold.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter fontParameterRoboto = new FreeTypeFontGenerator.FreeTypeFontParameter();
        fontParameterRoboto.size = size;
        BitmapFont tempFont = fontRoboto.generateFont(fontParameterRoboto);
        tempFont.setColor(color);
        tempFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontRoboto.dispose();
        return tempFont;
    }

    public static List<LinkedAd> getLinkedAds() {
        return linkedAds;
    }

    /**
     * Draws a filled rounded rectangle as two overlapping rectangles forming a cross plus four
     * corner circles. For width 100, height 40 and radius 10, the first rectangle covers rows 10
     * to 30 across the full width, the second covers columns 10 to 90 over the full height, and
     * circles centred at (10,10), (10,30), (90,10) and (90,30) fill the four corner gaps. The
     * caller owns the returned Pixmap and must dispose it.
     */
    public static Pixmap getPixmapRoundedRectangle(int width, int height, int cornerRadius, int color) {

        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);

        // mid rectangle
        pixmap.fillRectangle(0, cornerRadius, pixmap.getWidth(), pixmap.getHeight() - 2 * cornerRadius);
        // vertical strip
        pixmap.fillRectangle(cornerRadius, 0, pixmap.getWidth() - 2 * cornerRadius, pixmap.getHeight());

        // filled corners
        pixmap.fillCircle(cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(cornerRadius, pixmap.getHeight() - cornerRadius, cornerRadius);
        pixmap.fillCircle(pixmap.getWidth() - cornerRadius, cornerRadius, cornerRadius);
        pixmap.fillCircle(pixmap.getWidth() - cornerRadius, pixmap.getHeight() - cornerRadius, cornerRadius);
        // Bilinear filtering takes effect when this pixmap is later drawn scaled onto another
        // pixmap.
        pixmap.setFilter(Pixmap.Filter.BiLinear);
        return pixmap;
    }

    public static TweenManager getTweenManager() {
        return tweenManager;
    }

    /**
     * Prefers the map stored under json_list_preference, keyed by string, and keeps only its
     * values. When that preference is absent or cannot be parsed, it reads ui/list_def.json as a
     * plain collection instead. A syntax error is logged and posted to the EventBus before the
     * fallback is read.
     */
    private void initTemplatesFromJson() {

        String jsonList = Const.prefs.getString("json_list_preference", null);
        Gson gson = new Gson();
        FileHandle handle = Gdx.files.internal("ui/list_def.json");
        ArrayList<DownloadableContentData> templates = new ArrayList<DownloadableContentData>();
        Type type = new TypeToken<HashMap<String, DownloadableContentData>>() {
        }.getType();
        Type embeddedtype = new TypeToken<Collection<DownloadableContentData>>() {
        }.getType();
        if (jsonList != null) {
            HashMap<String, DownloadableContentData> map = null;
            try {
                map = gson.fromJson(jsonList, type);
            } catch (JsonSyntaxException e) {
                Gdx.app.log("CloudContent", "invalid json: ", e);
                EventBus.getDefault().post(new EventException(e));
            }
            // A null map, whether from the parse error or from JSON that decodes to null, falls
            // through to the bundled file.
            if (map != null) {
                for (Map.Entry<String, DownloadableContentData> entry : map.entrySet()) {
                    templates.add(entry.getValue());
                    Gdx.app.log("Content: ", entry.getValue().toString());

                }
                Gdx.app.log("Content size: ", templates.size() + "");
            } else {
                templates = gson.fromJson(handle.readString(), embeddedtype);
            }
        } else {
            templates = gson.fromJson(handle.readString(), embeddedtype);
        }
        // HashMap iteration order is unspecified, so the list is sorted by descending listIndex;
        // for indexes 7 and 3 the comparator returns 3 - 7 = -4, which puts 7 first.
        Collections.sort(templates, new Comparator<DownloadableContentData>() {
            @Override
            public int compare(DownloadableContentData o1, DownloadableContentData o2) {
                return o2.getListIndex() - o1.getListIndex();
            }
        });

        for (DownloadableContentData templateObject : templates) {

            // Templates without a thumbnail are skipped and never reach wallpapers.
            if (templateObject.getTemplateThumbUrl() == null || templateObject.getTemplateThumbUrl().isEmpty()) {
                continue;
            }
            // Keeps the last path segment of the video URL as the local file name, so a/b/clip.mp4
            // gives clip.mp4; a null URL gives an empty name, which leaves the path pointing at
            // the download folder itself. The thumbnail name below is taken the same way.
            String wallpaperName = templateObject.getMp4Url() != null ? templateObject.getMp4Url().substring(
                templateObject.getMp4Url().lastIndexOf("/") + 1, templateObject.getMp4Url().length()) : "";

            String wallpaperThumbName = templateObject.getTemplateThumbUrl() != null ? templateObject
                .getTemplateThumbUrl().substring(
                    templateObject.getTemplateThumbUrl().lastIndexOf("/") + 1,
                    templateObject.getTemplateThumbUrl().length()) : "";

            // Lock rules apply in order: a nonzero unlock value locks, the isCMAd flag unlocks,
            // and the ad-rewards flag locks again last. For unlock value 5 with isCMAd set and ad
            // rewards off the result is unlocked; setting ad rewards as well makes it locked.
            boolean isLocked = false;
            if (templateObject.getUnlockValue() != 0) {
                isLocked = true;
            }
            if (templateObject.isCMAd()) {
                isLocked = false;
            }
            if (templateObject.isTemplateLockedByAdrewards()) {
                isLocked = true;
            }

            // Both files sit under Paths.DownloadedWallpaperPath on external storage, named after
            // the URL segments above.
            FileHandle wallpaperFile = Gdx.files.external(Paths.DownloadedWallpaperPath + wallpaperName);
            FileHandle wallpaperThumbFile = Gdx.files.external(Paths.DownloadedWallpaperPath + wallpaperThumbName);
            // The saved frame path drops the last four characters of the video path, an extension
            // such as .mp4, and appends _frame1.png, so a path ending in clip.mp4 becomes one
            // ending in clip_frame1.png.
            WallpaperData wallpaper = new WallpaperDataBuilder()
                .setKey(templateObject.getKey())
                .setWallpaperUrl(templateObject.getMp4Url())
                .setWallpaperThumbUrl(templateObject.getTemplateThumbUrl())
                .setWallpaperPath(wallpaperFile.path())
                .setWallpaperThumbPath(wallpaperThumbFile.path())
                .setRank(templateObject.getRank())
                .setListIndex(templateObject.getListIndex())
                .setIsNew(templateObject.isNewTemplate())
                .setIsLockedByAdrewards(templateObject.isTemplateLockedByAdrewards())
                .setIsLocked(isLocked)
                .setUnlockValue(templateObject.getUnlockValue())
                .setSavedDataPath(
                    wallpaperFile.path().substring(0, wallpaperFile.path().length() - 4) + "_frame1.png")
                .setIsCMAd(templateObject.isCMAd())
                .setAdUrl(templateObject.getAdUrl())
                .setAdPackage(templateObject.getAdPackage()).createWallpaperData();
            wallpapers.add(wallpaper);
        }
    }

    public static void setTweenManager(TweenManager tweenManager) {
        Assets.tweenManager = tweenManager;
    }

    /**
     * Starts a new thread for each call that downloads the image at url into a fixed 202400-byte
     * buffer, so only the first 202400 bytes of a larger file are kept. Decoding happens on that
     * thread, while Texture creation is posted to the render thread because GL calls need its
     * context.
     */
    public void createTexture(final String url, boolean isHdMode, final DownloadIconListener downloadIconListener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    byte[] data = new byte[202400];
                    int total = download(data, url);

                    // A total of zero means nothing was read, so no texture is made and the
                    // failure is reported once.
                    if (total != 0) {

                        // Decodes the downloaded bytes; a decode failure throws into the catch
                        // below, which reports it to the listener.
                        final Pixmap tmpPixmap = new Pixmap(data, 0, total);
                        final int pixmapWidth = tmpPixmap.getWidth();
                        final int pixmapHeight = tmpPixmap.getHeight();

                        // The image is copied into a canvas padded to powers of two, and the
                        // region later crops back to the source size: a 300x200 image gives a
                        // 512x256 pixmap and a 300x200 region at the origin.
                        int baseSizeW = MathUtils.nextPowerOfTwo(tmpPixmap.getWidth());
                        int baseSizeH = MathUtils.nextPowerOfTwo(tmpPixmap.getHeight());
                        final Pixmap pixmap = new Pixmap(baseSizeW, baseSizeH, tmpPixmap.getFormat());
                        pixmap.drawPixmap(tmpPixmap, 0, 0, 0, 0, tmpPixmap.getWidth(), tmpPixmap.getHeight());
                        tmpPixmap.dispose();
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                Texture texture = new Texture(pixmap);
                                image = new TextureRegion(texture, 0, 0, pixmapWidth, pixmapHeight);
                                pixmap.dispose();
                                // The listener gets the region first, and then the bytes, trimmed
                                // to the count actually read, go to the Android listener for
                                // saving, whose callbacks do nothing.
                                downloadIconListener.downloadEndedSuccess(image);
                                ScreenManager.getInstance().getAndroidEventListener()
                                    .saveDownloadedFile(Arrays.copyOf(data, total), url, new DownloadListener() {
                                        @Override
                                        public void downloadEndedFalse() {

                                        }

                                        @Override
                                        public void downloadEndedSuccess() {

                                        }
                                    });
                            }
                        });

                    } else {
                        // Runs on the download thread, unlike the success callback, which runs on
                        // the render thread.
                        downloadIconListener.downloadEndedFalse();
                    }
                } catch (Exception e) {
                    // Any exception, including a decode failure, is posted and then reported to
                    // the listener on the download thread.
                    EventBus.getDefault().post(new EventException(e));
                    downloadIconListener.downloadEndedFalse();
                }

            }

            // Fills content from offset 0 and returns the number of bytes read, or 0 after posting
            // any connection or read error; the stream is closed in every case.
            private int download(byte[] content, String url) {
                int total = 0;
                InputStream in = null;
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoInput(true);
                    conn.setDoOutput(false);
                    conn.setUseCaches(true);
                    conn.connect();
                    in = conn.getInputStream();

                    int readed = 0;
                    while (true) {
                        // Each read appends at offset total and asks for no more than the
                        // remaining space, so earlier bytes are never overwritten.
                        readed = in.read(content, total, content.length - total);
                        // a full buffer makes read() return 0 forever
                        if (readed == -1 || total == content.length) {
                            break;
                        }
                        total += readed;
                    }

                } catch (Exception e) {
                    EventBus.getDefault().post(new EventException(e));
                    return 0;
                } finally {
                    StreamUtils.closeQuietly(in);
                }

                return total;
            }
        }).start();
    }

    /**
     * Disposes every texture each manager still holds, so textures returned by the getters become
     * invalid afterwards.
     */
    public void dispose() {
        if (assetManager != null) {
            assetManager.dispose();
        }
        if (assetManagerExternal != null) {
            assetManagerExternal.dispose();
        }
        if (assetManagerAbsolute != null) {
            assetManagerAbsolute.dispose();
        }
        if (assetManagerLocal != null) {
            assetManagerLocal.dispose();
        }

    }

    /**
     * Loads name from internal assets synchronously if needed and returns the cached texture.
     * finishLoading blocks until every asset queued on this manager is done, including ones queued
     * by loadTexture. A null name returns null, and any load failure is posted to the EventBus and
     * also returns null. The filter is set to linear again on every call.
     */
    public Texture getTexture(String name) {
        try {
            if (name != null) {
                if (!assetManager.isLoaded(name)) {
                    assetManager.load(name, Texture.class);
                    assetManager.finishLoading();
                }

                assetManager.get(name, Texture.class).setFilter(Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
                return assetManager.get(name, Texture.class);
            } else {
                return null;
            }

        } catch (Exception e) {
            EventBus.getDefault().post(new EventException(e));
        }
        return null;
    }

    /**
     * Works like getTexture, but name is a full file-system path handled by the absolute manager.
     */
    public Texture getTextureAbsolute(String name) {
        try {
            if (name != null) {
                if (!assetManagerAbsolute.isLoaded(name)) {
                    assetManagerAbsolute.load(name, Texture.class);
                    assetManagerAbsolute.finishLoading();
                }

                assetManagerAbsolute.get(name, Texture.class).setFilter(Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
                return assetManagerAbsolute.get(name, Texture.class);
            } else {
                return null;
            }

        } catch (Exception e) {
            EventBus.getDefault().post(new EventException(e));
        }
        return null;
    }

    /**
     * Wraps the whole internal texture in a new drawable on each call; the texture itself stays
     * owned by assetManager.
     */
    public TextureRegionDrawable getTextureDrawable(String name) {
        return new TextureRegionDrawable(new TextureRegion(getTexture(name)));
    }

    /**
     * Returns null when the external texture is missing or fails to load.
     */
    public TextureRegionDrawable getTextureDrawableExternal(String name) {
        Texture texture = getTextureExternal(name);
        if (texture != null) {
            return new TextureRegionDrawable(new TextureRegion(texture));
        } else {
            return null;
        }
    }

    /**
     * Checks that the file exists on external storage before touching the manager and returns null
     * if it does not, then follows the same load-and-cache steps as getTexture.
     */
    public Texture getTextureExternal(String name) {
        FileHandle file = Gdx.files.external(name);
        if (file == null || !file.exists()) {
            return null;
        }

        try {
            if (name != null) {
                if (!assetManagerExternal.isLoaded(name)) {
                    assetManagerExternal.load(name, Texture.class);
                    assetManagerExternal.finishLoading();
                }

                assetManagerExternal.get(name, Texture.class).setFilter(Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
                return assetManagerExternal.get(name, Texture.class);
            } else {
                return null;
            }

        } catch (Exception e) {
            EventBus.getDefault().post(new EventException(e));
        }
        return null;
    }

    /**
     * Works like getTexture for names relative to local storage.
     */
    public Texture getTextureLocal(String name) {
        try {
            if (name != null) {
                if (!assetManagerLocal.isLoaded(name)) {
                    assetManagerLocal.load(name, Texture.class);
                    assetManagerLocal.finishLoading();
                }

                assetManagerLocal.get(name, Texture.class).setFilter(Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
                return assetManagerLocal.get(name, Texture.class);
            } else {
                return null;
            }

        } catch (Exception e) {
            EventBus.getDefault().post(new EventException(e));
        }
        return null;
    }

    /**
     * Only queues the load; the texture becomes available after a finishLoading or update on
     * assetManagerExternal, such as the one in getTextureExternal.
     */
    public void loadExternalTexture(String name) {
        if (!assetManagerExternal.isLoaded(name)) {
            assetManagerExternal.load(name, Texture.class);
        }
    }

    /**
     * Only queues the load on assetManagerLocal; getTextureLocal later finishes it.
     */
    public void loadLocalTexture(String name) {
        if (!assetManagerLocal.isLoaded(name)) {
            assetManagerLocal.load(name, Texture.class);
        }
    }

    /**
     * Skips null names and names already loaded, and only queues the rest.
     */
    public void loadTexture(String name) {
        if (!assetManager.isLoaded(name) && name != null) {
            assetManager.load(name, Texture.class);
        }
    }

    /**
     * Writes the static field, so the list is seen by every Assets instance and by getLinkedAds.
     */
    public void setLinkedAds(List<LinkedAd> linkedAds) {
        Assets.linkedAds = linkedAds;
    }

    /**
     * AssetManager counts references for each asset, and one unload removes one reference, so a
     * second unload runs when the first leaves the asset loaded; an asset with three references
     * would stay loaded.
     */
    public void unload(String name) {
        if (assetManager != null && name != null && assetManager.isLoaded(name)) {
            assetManager.unload(name);
            if (assetManager.isLoaded(name)) {
                assetManager.unload(name);
            }
        }
    }

    /**
     * Uses the same two-step unload on the external manager.
     */
    public void unloadExternal(String name) {
        if (assetManagerExternal != null && name != null && assetManagerExternal.isLoaded(name)) {
            assetManagerExternal.unload(name);
            if (assetManagerExternal.isLoaded(name)) {
                assetManagerExternal.unload(name);
            }
        }
    }

    /**
     * Uses the same two-step unload on the local manager.
     */
    public void unloadLocal(String name) {
        if (assetManagerLocal != null && name != null && assetManagerLocal.isLoaded(name)) {
            assetManagerLocal.unload(name);
            if (assetManagerLocal.isLoaded(name)) {
                assetManagerLocal.unload(name);
            }
        }
    }

    public void unloadScreen(ScreenLocation screenLocation) {
    }

    /**
     * The parameter only affects a load queued here; an asset that is already loaded keeps its
     * earlier settings.
     */
    public void loadExternalTexture(String name, final TextureLoader.TextureParameter parameter) {
        if (!assetManagerExternal.isLoaded(name)) {
            assetManagerExternal.load(name, Texture.class, parameter);
        }
    }

    /**
     * Unlike the one-argument overload, it does not check that the file exists, and it returns
     * null on any failure without posting to the EventBus.
     */
    public Texture getTextureExternal(String name, final TextureLoader.TextureParameter parameter) {
        try {
            if (name != null) {
                if (!assetManagerExternal.isLoaded(name)) {

                    assetManagerExternal.load(name, Texture.class, parameter);
                    assetManagerExternal.finishLoading();
                }

                assetManagerExternal.get(name, Texture.class).setFilter(Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
                return assetManagerExternal.get(name, Texture.class);
            } else {
                return null;
            }

        } catch (Exception e) {
            return null;
        }

    }
}
