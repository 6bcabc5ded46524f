package io.lanrara.tenant.data;

import java.io.Serializable;

/**
 * Admin menu create and update form.
 */
public class AdminMenuForm implements Serializable {
}
