package solid.ren.skinlibrary;

/** Stand-in for the skin library's SkinLoaderListener (not served by Maven Central). */
public interface SkinLoaderListener {
    void onStart();

    void onSuccess();

    void onFailed(String errMsg);

    void onProgress(int progress);
}
