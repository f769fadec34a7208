/*
 * Appends text to a file in a chosen character encoding through a buffered writer, either from a
 * list whose elements are written by their toString values in order, or from a single string.
 */
package tools;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;

public abstract class BufferedPrintFileToEncoding {

    public static void printAppended(File out, String encoding, ArrayList content) {
        
        try {
            // The true flag opens the file in append mode, so repeated calls add to the end
            // instead of replacing what is there.
            FileOutputStream fop = new FileOutputStream(out,true);
            OutputStreamWriter osw = new OutputStreamWriter(fop, encoding);
            Writer outw = new BufferedWriter(osw);
            
            for (int i=0;i<content.size();i++) {
                // Elements are written back to back with no separator, so any line breaks must
                // already be in the list.
                outw.write(content.get(i).toString());
            }
            outw.flush();            
            outw.close();
        }catch (Exception e){
            // Any failure, such as an unwritable path, stops the run instead of letting it go on.
            throw new RuntimeException(e);
        }
        
    }
   
    public static void printAppended(File file, String encoding, String content) {
        
        try {
            FileOutputStream fop = new FileOutputStream(file,true);
            OutputStreamWriter osw = new OutputStreamWriter(fop, encoding);
            Writer outw = new BufferedWriter(osw);
           
            outw.write(content);
            outw.flush();
            
            outw.close();
        }catch (Exception e){
            throw new RuntimeException(e);
        }
        
    }
    
    public static void main(String[] args) {
        
    }
}
