package imagebrowser1;

import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public class BrowserPanel
    extends JScrollPane {
    JEditorPane jep = new JEditorPane();

    /**
     * constructor
     */
    public BrowserPanel() {
        this.setViewportView(jep);
        // Kept read-only because an editable JEditorPane does not fire hyperlink events.
        jep.setEditable(false);
        jep.addHyperlinkListener(new LinkFollower());
    }

    /**
     * this method loads the html (and the images?) from the web page whose URL
     * is passed in.
     * @param url
     */
    public void loadUrl(String url) {
        // A null URL leaves the current page on screen.
        if (url == null) {
            return;
        }
        try {
            jep.setPage(url);
        }
        catch (IOException e) {
            // The content type is switched first so the error text renders as HTML, not as raw
            // tags.
            jep.setContentType("text/html");
            jep.setText("<html><h1>Could not load <strong>" + url
                + "</strong> </h1><br>" + e.getMessage() + "</html>");
            System.out.println("url error: " + e.getMessage());
        }
    }

    /**
     * public class to handle mouse clicks on links
     */
    public class LinkFollower
        implements HyperlinkListener {
        public void hyperlinkUpdate(HyperlinkEvent evt) {
            // Only clicks are followed; hover enter and exit events are skipped.
            if (evt.getEventType() ==
                HyperlinkEvent.EventType.ACTIVATED) {
                // getURL() can be null for a link that does not resolve; any failure here leaves
                // the current page unchanged.
                try {
                    String url = evt.getURL().toString();
                    jep.setPage(url);
                }
                catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
