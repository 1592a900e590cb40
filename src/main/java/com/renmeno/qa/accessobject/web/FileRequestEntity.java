package com.renmeno.qa.accessobject.web;

import java.io.File;

/**
 * Request body read from a file, sent as application/octet-stream.
 */
public class FileRequestEntity extends org.apache.commons.httpclient.methods.FileRequestEntity {

    public FileRequestEntity(File file) {
        super(file, "application/octet-stream");
    }
}
