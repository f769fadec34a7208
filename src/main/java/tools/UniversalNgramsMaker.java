/*
 * Reads a text file in a given encoding, splits it into stripped lines, and for every line writes
 * a tab-separated row made of that line and the next empan-1 lines, padding with empty fields past
 * the end. Under 100000 lines, main builds all rows in a list with generateWordNgram and appends
 * them once to the OUT file. Otherwise printWordNgram appends each row separately to _out, a file
 * that main sets to OUT as well. The run is timed and ends with a beep.
 */
package tools;

import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

public class UniversalNgramsMaker {
    
    /**
     * With a size of 1 or less the inner loops never run, so each row holds only its own line.
     */
    int _empan = 0;
    String _encoding = "";
    /**
     * printWordNgram writes here, so main must set it before that call.
     */
    File _out;

    /**
     * For empan 3 and lines a, b, c, the joined list gives the rows a tab b tab c, then b tab c
     * tab, then c tab tab, each ended by a newline.
     */
    public ArrayList generateWordNgram(int empan, String[] content) {
        ArrayList ngram = new ArrayList();
        int l = content.length;
        int count = 0;

        for(int ind = 0; ind < l; ind++){
            ngram.add(content[ind]);
            for (int i=1;i<empan;i++) {
                if ((ind + i) < l) {
                    ngram.add("\t" + content[ind + i]);
                }else {
                    ngram.add("\t");
                }
            }
            ngram.add("\n");
            count++;
        }
        System.out.println("Processed lines :" + count);
        return ngram;
    }
   
    public void printWordNgram(int empan, String[] content) {
        int l = content.length;
        int count = 0;
        String cont = "";

        for(int ind = 0; ind < l; ind++){
            cont = content[ind];
            for (int i=1;i<empan;i++) {
                if ((ind + i) < l) {
                    cont += "\t" + content[ind + i];
                }else {
                    cont += "\t";
                }
            }
            cont += "\n";
            // Opens, appends to and closes the file once per row, so only one row is held in
            // memory at a time.
            BufferedPrintFileToEncoding.printAppended(this._out, this._encoding, cont);
            count++;
        }
        System.out.println("Processed lines : " + count);
    }

    public static void main(String[] args) {
        
        if(args.length < 4){
            System.out.println("USAGE: java tools.UniversalNgramsMaker [IN] [SIZE_NGRAM] [ENCODING] [OUT]");
        } else {
            File in = new File(args[0]);
            UniversalNgramsMaker unm = new UniversalNgramsMaker();
            // A non-numeric size throws NumberFormatException before any file is read.
            unm._empan = Integer.parseInt(args[1]);
            unm._encoding = args[2];
            
            File out = new File(args[3]);
            
            try {
                // The whole input is read into memory at once; a missing file ends in the
                // IOException handler below.
                String content = FileUtils.readFileToString(in, unm._encoding);
                // Stripping each line also drops a trailing carriage return from CRLF input, while
                // empty lines stay as empty elements.
                String[] tab = StringUtils.stripAll(content.split("\n"));
                System.out.println("tab: "+ tab.length);

                long start =0;
                long end=0;
                long dur=0;

                start = System.currentTimeMillis();
                System.out.println("Start: "+start);

                // file for n-grams printing
                try {
                    unm._out = out;
                }catch(Exception e){
                    e.printStackTrace();
                }
                    
                // large inputs are written line by line instead of being built in memory
                if (tab.length < 100000 ){
                    ArrayList cl = unm.generateWordNgram(unm._empan, tab);
                    BufferedPrintFileToEncoding.printAppended(out, unm._encoding, cl);
                }else{
                    System.out.println("Insufficient memory, printing N-Grams directly to file: " + unm._out);
                    unm.printWordNgram(unm._empan, tab);
                }
                end = System.currentTimeMillis();
                Toolkit.getDefaultToolkit().beep();
                System.out.println("End: "+end);
                // Both timestamps are in milliseconds, so the duration is too.
                dur = end - start;
                System.out.println("Duration: "+dur);
                
            }catch(IOException e){
                e.printStackTrace();
            }
        }
    }
}
