package io.lanrara.common.file.service;

/**
 * File storage service. Injected by AdminUserManageServiceImpl; no operation is used yet.
 */
public interface FileService {
}
