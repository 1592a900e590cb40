package com.renmeno.qa.lang.annotation.processing;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands a class and an object to every added processor, in the order they were added.
 */
public class AnnotationProcessor {
    private List<Processor> processors = new ArrayList<Processor>();

    public void addProcessor(Processor processor) {
        processors.add(processor);
    }

    public void process(Class classToProcess, Object objectToProcess) {
        for (Processor processor : processors) {
            processor.process(classToProcess, objectToProcess);
        }
    }
}
