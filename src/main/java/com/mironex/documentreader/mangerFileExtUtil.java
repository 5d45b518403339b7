/*
 * Helpers for a file name's extension: the text after its last dot, lower-cased, and whether that
 * text is 1 to 4 characters long.
 */
package com.mironex.documentreader;

public class mangerFileExtUtil {

    private static final char EXTENSION_SEPARATOR = '.';
    private static final char DIRECTORY_SEPARATOR = '/';

    public static String getExtension(String fileName,boolean includeDot)
    {
        if(fileName==null)
            return null;

        String ext="";

        // A leading dot alone is no extension, so .hidden gives an empty string, while Report.PDF
        // gives pdf, or .pdf with includeDot.
        if(fileName.contains(".")&&fileName.lastIndexOf(".")!=0)
            ext=fileName.substring(includeDot?fileName.lastIndexOf("."):fileName.lastIndexOf(".")+1);

        if(mangerObjectUtil.isNotEmpty(ext))
            ext=ext.toLowerCase();

        return ext;

    }

    public static int indexOfExtension(String file_name) {
        if (file_name == null) {
            return -1;
        }
        int extensionPos = file_name.lastIndexOf(EXTENSION_SEPARATOR);
        int lastSeparator = file_name.lastIndexOf(DIRECTORY_SEPARATOR);
        // A dot before the last slash belongs to a folder name, so a.b/c gives -1.
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }

    public static boolean hasExtension(String fileName)
    {
        String extension = getExtension(fileName, false);
        // notes.markdown fails the 4-character limit while a.docx passes.
        return !mangerObjectUtil.isEmpty(extension)&& extension.length()<=4;
    }

}
