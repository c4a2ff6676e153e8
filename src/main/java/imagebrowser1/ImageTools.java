/*
 * Detects the operating system and, on Linux-like systems, the desktop environment, and sets an
 * image file as the wallpaper by running an external command. analizeSO fills ostype and ge_type
 * from system properties. setAsWallPaper builds an argument array from a template, runs it, echoes
 * its output and reports success from the exit code.
 */
package imagebrowser1;

import java.awt.Dimension;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImageTools {

    /**
     * Codes stored in ostype; unknown_os (0) is also the starting value.
     */
    public final static char windows = 1;
    public final static char linux = 2;
    public final static char mac = 3;
    public final static char unknown_os = 0;

    /**
     * Codes stored in ge_type; only a linux result in analizeSO changes it.
     */
    public final static char kde_ge = 1;
    public final static char gnome_ge = 2;
    public final static char unknown_ge = 0;
    /**
     * Names of Java system properties, read with System.getProperty and not as environment
     * variables, whose presence marks KDE or GNOME.
     */
    public static String   kdestr  = "KDEHOME";
    public static String gnomestr  = "GNOMEHOME";
    /**
     * The ':' is the slot that setAsWallPaper fills with the image path, as one argument.
     */
    private static String kde_wallpaper = "/opt/kde3/bin/dcop kdesktop KBackgroundIface setWallpaper : 4";

    private static String gnome_wallpaper = null;
    private static String windows_wallpaper = null;
    private static String mac_wallpaper = null;

    Runtime rt;
    char ostype = unknown_os;
    char ge_type = unknown_ge;
    /**
     * Matching is by substring on the lowercased os.name, and the first hit wins, so a name
     * containing "windows" is Windows even if it also contains "mac". Both "unix" and "linux" map
     * to linux. For non-linux results, ge_type keeps whatever value it already had.
     */
    private void analizeSO(){

        String osname = System.getProperty("os.name");
        osname = osname.toLowerCase();
        System.out.println("analizeSO: so name: "+ osname);
        if(osname.indexOf("windows") >= 0){
            ostype = windows;
        }else if(osname.indexOf("unix") >= 0){
            ostype = linux;
        }else if(osname.indexOf("linux") >= 0){
            ostype = linux;
        }else if(osname.indexOf("mac") >= 0){
            ostype = mac;
        }else{
            ostype = unknown_os;
        }
        // KDE is tested before GNOME, so when both properties are set the result is kde_ge.
        if(ostype == linux){
            String env = System.getProperty(kdestr);
            System.out.println("analizeSO: kde? "+env);
            if(env != null){
                ge_type = kde_ge;
                return;
            }
            env = System.getProperty(gnomestr);
            System.out.println("analizeSO: gnome? "+env);
            if(env != null){
                ge_type = gnome_ge;
                return;
            }else{
                System.out.println("analizeSO: no ge found!");
                ge_type = unknown_ge;
            }
        }
    }
    /**
     * Always uses the KDE template, whatever analizeSO found. Returns true when the command
     * ends with exit code 0.
     */
    public boolean setAsWallPaper(File imgFile,Dimension size){
        String cmd = kde_wallpaper;
        if(cmd == null){
            return false;
        }
        rt = Runtime.getRuntime();
        if(rt == null){
            return false;
        }
        String file = imgFile.getAbsolutePath();
        // The template is split at its spaces and the path takes the ':' slot whole, so "/a b.jpg"
        // reaches the command as it is, with no shell in between.
        String[] args = cmd.split(" ");
        // The KDE template splits into six tokens and index 4 becomes the path, e.g.
        // [/opt/kde3/bin/dcop, kdesktop, KBackgroundIface, setWallpaper, /pics/a.jpg, 4].
        for(int i=0;i<args.length;i++)
            if(args[i].equals(":")) args[i] = file;
        System.out.println("file:  "+file);


        System.out.println("setAsWallPaper cmd:\n"+java.util.Arrays.asList(args));
        Process proc = null;
        try {
            proc = rt.exec(args);
            InputStream in = proc.getErrorStream();
            InputStream pr = proc.getInputStream();
            try {
                // Output is read only after the process exits: the error stream first, then
                // standard output, each byte printed as a char.
                proc.waitFor();
                int c;
                System.out.println("Error:");
                while ( (c = in.read()) != -1)
                {
                    System.out.print((char) c);
                }
                System.out.println("stdout:");
                while ( (c = pr.read()) != -1)
                {
                    System.out.print((char) c);
                }
            }catch(InterruptedException ex1){
            }
            System.out.println("Process finished with "+proc.exitValue());
            // Closes the process's streams.
            proc.destroy();


            return proc.exitValue() == 0;

        } catch (IOException ex) {
            // A command that fails to start ends up here and yields false.
            System.out.println("setAsWallPaper exception: "+ex.getMessage());
        }
        if(proc != null){
            proc.destroy();
        }
        return false;



    }


}
