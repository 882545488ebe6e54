// Stand-in for the image loader AKImageManager calls (imageloader.ImageLoader; no served library has this
// name). Its one caller only asks for a new request and hands it nothing, so the request holds nothing.
package imageloader;

public class ImageLoader {
    private ImageLoader() {
    }

    public static ImageLoader newRequest() {
        return new ImageLoader();
    }
}
