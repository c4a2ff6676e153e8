package imagebrowser1;

import java.awt.BorderLayout;
import java.io.File;

import javax.swing.JFrame;

/**
 * Window that shows the program's help page, help/index.html in the install folder, in a
 * BrowserPanel, which follows its links.
 */
public class HelpViewer extends JFrame implements Runnable {
    BrowserPanel browser = new BrowserPanel();

    public HelpViewer() {
        super("Image Browser help");
        getContentPane().add(browser, BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setSize(640, 600);
    }

    public void run() {
        File page = new File(MainJFrame.confpath + "help" + File.separator + "index.html");
        browser.loadUrl(page.toURI().toString());
        setVisible(true);
    }
}
