package imagebrowser1;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/**
 * Modal rename dialog. After it hides, getValidatedText holds the full new path, or null on cancel
 * or close.
 */
class InputBoxDialog extends JDialog implements ActionListener,PropertyChangeListener {
        private String typedText = null;
        JTextField textField ;
        /**
         * Set by validateFileName: '1' means the target already exists, '0' means anything else.
         */
        char resultchar = '0';
        File old;
        /** The full path that validateFileName checked last. */
        String checkedPath;

        JOptionPane optionPane;

        private String btnString1 = "Enter";
        private String btnString2 = "Cancel";
        Frame frame = null;
        /** Returns null if the input was invalid or cancelled;
         * otherwise, returns the full path of the new file.
         */
        public String getValidatedText() {
            return typedText;
        }

        /** Creates the reusable dialog.*/
        public InputBoxDialog(Frame aFrame, File older) {
            super(aFrame, true);
            frame = aFrame;
            this.setFont(MainJFrame.menuFont);
            textField = new JTextField(10);
            old = older;
            textField.setText(ThumbnailDataBase.getNameFile(older.getName()));

            String msgString1 = "New name to "+older.getName();
            Object[] array = {msgString1, textField};
            Object[] options = {btnString1, btnString2};
            optionPane = new JOptionPane(array,
                                        JOptionPane.QUESTION_MESSAGE,
                                        JOptionPane.YES_NO_OPTION,
                                        null,
                                        options,
                                        options[0]);


            setContentPane(optionPane);


            // Closing the window goes through the option pane value, so propertyChange handles it
            // like Cancel.
            setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent we) {
                    /*
                     * Instead of directly closing the window,
                     * we're going to change the JOptionPane's
                     * value property.
                     */
                    optionPane.setValue(new Integer(
                                            JOptionPane.CLOSED_OPTION));
                }
            });
            addComponentListener(new ComponentAdapter(){
                 public void componentShown(ComponentEvent ce) {
                    textField.requestFocusInWindow();
                 }

            });



            textField.addActionListener(this);

            optionPane.addPropertyChangeListener(this);
        }

        /** Pressing Enter in the text field acts like the Enter button. */
        public void actionPerformed(ActionEvent e) {
                    optionPane.setValue(btnString1);
        }

        /** This method reacts to state changes in the optionpane. */
        public void propertyChange(PropertyChangeEvent e) {
            String prop = e.getPropertyName();

            // Events after hiding are ignored. The UNINITIALIZED reset below fires this method
            // again and stops at the check that follows.
            if (isVisible()&& (e.getSource() == optionPane)
                && (JOptionPane.VALUE_PROPERTY.equals(prop) ||
                    JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
                Object value = optionPane.getValue();

                if (value == JOptionPane.UNINITIALIZED_VALUE) {
                    //ignore reset
                    return;
                }

                //Reset the JOptionPane's value.
                //If you don't do this, then if the user
                //presses the same button next time, no
                //property change event will be fired.
                optionPane.setValue(
                        JOptionPane.UNINITIALIZED_VALUE);

                if (btnString1.equals(value)) {
                    typedText = textField.getText();
                    String res = validateFileName(typedText);
                    if(res == null){
                        // The path just checked: the old file's extension is added when none
                        // was typed.
                        typedText = checkedPath;
                        clearAndHide();
                       
                       return;
                    }else{
                        if(resultchar == '1'){

                            // Keeping the old name lands here too, because the old file itself
                            // exists. On No the dialog stays open.
                            int n = MainJFrame.showConfirmDialog(
                                "File",
                                "File "+typedText+" already exists\nReplace it?", frame);
                            if (n == JOptionPane.YES_OPTION ){
                                typedText = checkedPath;
                                clearAndHide();

                                return;
                            }

                        }else{
                            // Any other error leaves the dialog open, with the text selected for
                            // retyping.
                            textField.selectAll();
                            JOptionPane.showMessageDialog(this,res,"Error",JOptionPane.ERROR_MESSAGE);
                            typedText = null;
                            textField.requestFocusInWindow();
                        }



                    }


                } else { //user closed dialog or clicked cancel
                    // Every value except Enter, including CLOSED_OPTION, clears the result and
                    // hides the dialog.
                    typedText = null;
                    clearAndHide();
                }
            }
        }

        /**
         * Returns null when the name is acceptable, else a message. The extension check comes
         * first, and the folder check precedes the existence check so that a folder never gets a
         * replace prompt. A null extension counts as none typed, and a file without one gets none.
         */
        String validateFileName(String typedText){
            resultchar = '0';
            String ext = ThumbnailDataBase.getExtension(typedText);
            String oldext = ThumbnailDataBase.getExtension(old.getName());
            if(   ext != null && oldext != null && !ext.equals(oldext) ){
                return "You can't change the file's extension";
            }

            String aux = old.getParent() + File.separator + typedText  ;

            if(ext == null && oldext != null)
                aux += "." + oldext;

            checkedPath = aux;
            File newf = new File(aux);
            System.out.println("file new: "+newf.getAbsoluteFile());
            if(newf.isDirectory()){
                return "This is a folder";
            }
            if ( newf.exists()){
                resultchar = '1';
                return "File already exists!";
            }
            return null;


        }

        /** This method clears the dialog and hides it. */
        public void clearAndHide() {
            // The result stays readable after hiding. Only the field is cleared.
            textField.setText(null);
            setVisible(false);
        }
    }
