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
 * Same flow as InputBoxDialog, but the target is the parent plus the typed name with no extension
 * handling. The caller supplies the prompt text.
 */
class InputBoxDialogFolder extends JDialog implements ActionListener,PropertyChangeListener {
        private String typedText = null;
        JTextField textField ;
        char resultchar = '0';
        File old;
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
        public InputBoxDialogFolder(Frame aFrame, File older,String text) {
            super(aFrame, true);
            frame = aFrame;
            this.setFont(MainJFrame.menuFont);
            textField = new JTextField(10);
            old = older;
            // The full old name is prefilled, and componentShown selects it so that typing
            // replaces it.
            textField.setText(older.getName());

            String msgString1 = text;
            Object[] array = {msgString1, textField};
            Object[] options = {btnString1, btnString2};
            optionPane = new JOptionPane(array,
                                        JOptionPane.QUESTION_MESSAGE,
                                        JOptionPane.YES_NO_OPTION,
                                        null,
                                        options,
                                        options[0]);


            setContentPane(optionPane);


            // Closing the window goes through the option pane value, so it is handled like Cancel.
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
                    textField.selectAll();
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
                        // No extension is added here.
                        typedText = old.getParent() + File.separator +
                                typedText ;
                        clearAndHide();

                       return;
                    }else{
                        if(resultchar == '1'){

                            // Keeping the unchanged name also lands here, because the old entry
                            // exists. On No the dialog stays open.
                            int n = MainJFrame.showConfirmDialog(
                                "File",
                                "File "+typedText+" already exists\nReplace it?", frame);
                            if (n == JOptionPane.YES_OPTION ){
                                typedText = old.getParent() + File.separator +
                                    typedText;
                                clearAndHide();

                                return;
                            }

                        }else{
                            // Other errors leave the dialog open, with the text selected.
                            textField.selectAll();
                            MainJFrame.showMessageDialog("Error",res, frame);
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
         * An empty name is refused; otherwise the existence check runs first, so an existing
         * target of either kind, file or folder, leads to the replace prompt.
         */
        String validateFileName(String typedText){

            resultchar = '0';
            if(typedText.length() == 0){
                return "No name typed!";
            }
            String aux = old.getParent() + File.separator + typedText  ;

            File newf = new File(aux);
             if ( newf.exists()){
                resultchar = '1';
                return "File already exists!";
            }
            if(newf.isDirectory()){
                return "This is a folder";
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
