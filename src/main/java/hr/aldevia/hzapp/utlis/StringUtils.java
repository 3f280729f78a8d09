package hr.aldevia.hzapp.utlis;

/**
 * Title-cases words separated by spaces or hyphens and keeps the separators in place.
 */
public class StringUtils {

    /**
     * Makes for every first letter uppercase.
     */
    public static String firstLetterUpercase(String s) {
        StringBuilder stringBuilder = new StringBuilder();
        int poss=0, pose=0;

        char[] sarray = s.toCharArray();
        for (int i =0;i<sarray.length;i++) {
            // A segment ends at a space, a hyphen or the last character: its first char is
            // uppercased and the rest, separator included, lowercased. For "zagreb glavni", i=6
            // appends "Z"+"agreb ", then i=12 appends "G"+"lavni". An empty string returns "".
            if (sarray[i]==' ' || sarray[i]=='-' || i== sarray.length-1) {
                stringBuilder
                        .append(s.substring(poss,poss+1).toUpperCase())
                        .append(s.substring(poss+1,pose+1).toLowerCase());
                poss = i+1;
                pose =poss;
            } else {
                pose++;
            }
        }
        return stringBuilder.toString();
    }
}
