package com.jalreto.shareholder.protocol;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Table;

/**
 * The specification a SPECIFICATION_VALUE belongs to. Only the type of that field: nothing fills
 * or reads it, so it holds no values of its own.
 */
@Table(name = "SPECIFICATION")
public class SPECIFICATION extends Model {
}
