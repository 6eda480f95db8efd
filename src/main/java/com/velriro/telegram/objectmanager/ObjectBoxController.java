package com.velriro.telegram.objectmanager;

/**
 * Empty base class extended by most of the box controllers; it adds no state or behaviour.
 */
public class ObjectBoxController {
}
