package net.sysaza.migration.bundler.lifecycle;

/**
 * This interface tags all subinterfaces as augmentations.
 *
 */
public interface Augmenter {

}
