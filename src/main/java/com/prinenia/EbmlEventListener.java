/*
 * Declares the callbacks an EBML reader makes. They cover type and level-1 queries by element id,
 * start and end of master elements with content position and size, typed scalar values, and a raw
 * read from the input.
 */
package com.prinenia;

import java.io.IOException;

/**
 * Receiver of EBML elements.
 */
public interface EbmlEventListener {

    int getElementType(int id);

    boolean isLevel1Element(int id);

    void startMasterElement(int id, long contentPosition, long contentSize) throws ParsingException;

    void endMasterElement(int id) throws ParsingException;

    void integerElement(int id, long value) throws ParsingException;

    void floatElement(int id, double value);

    void stringElement(int id, String value) throws ParsingException;

    void readElement(int id, int contentsSize, ExtractorInput input)
            throws IOException, InterruptedException;

}
