// Stand-in (stubs/) for com.aspose.words.SaveFormat, part of Aspose.Words, a commercial library
// that no registry here serves. Only the PDF format is used.
package com.aspose.words;

public class SaveFormat {
    public static final int PDF = 1;
}
