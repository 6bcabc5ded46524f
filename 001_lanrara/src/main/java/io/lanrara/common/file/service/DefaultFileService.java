package io.lanrara.common.file.service;

import org.springframework.stereotype.Service;

/**
 * The FileService bean, so that injection by type finds one.
 */
@Service
public class DefaultFileService implements FileService {
}
