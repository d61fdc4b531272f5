/*
 * Three lists of names per rule set; the list references are final but their contents can be
 * changed.
 */
package com.melbevia;

import java.util.ArrayList;
import java.util.List;

public class NameRuleSet extends BaseRuleSet {
    public final List<String> fullNames = new ArrayList<>();
    public final List<String> prefixNames = new ArrayList<>();
    public final List<String> exactNames = new ArrayList<>();
}
