package imagebrowser1;

/**
 * Starts the program. Run it from the install folder, which holds icons/, conf/ and .thumbs/.
 */
public class ImageBrowser {

    public static void main(String[] args) {
        ProgramProperties.loadProperties();
        // ThumbnailDataBase writes the thumbnails into this folder and does not create it.
        ThumbnailDataBase.getThumbnailsFolder().mkdirs();
        SplashScreen.startSplashScreen(null);
        // The main window shows itself and ends the splash screen.
        new MainJFrame();
    }
}
