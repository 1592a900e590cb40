package com.renmeno.qa.accessobject;

import com.renmeno.qa.accessobject.console.COMMAND_TYPE;
import com.renmeno.qa.accessobject.console.NoSuchDirectoryException;

import java.io.File;

/**
 * 커맨드를 실행하기 위한 함수.
 *
 */
public interface CAO {
    /**
     * Shorthand so callers can name the command type through CAO itself. These are the same enum
     * instances as COMMAND_TYPE.JEUS and COMMAND_TYPE.OTHER, so == comparison holds. Per the
     * invoke javadoc, the type selects the directory setup for the command.
     */
    public static final COMMAND_TYPE JEUS_COMMAND = COMMAND_TYPE.JEUS;
    public static final COMMAND_TYPE OTHER_COMMAND = COMMAND_TYPE.OTHER;

    /**
     * 입력된 문자열을 커맨드 형식에 맞게 파셍하여 커맨드로 생성하고, 지정된 디렉토리에서 실행 시킨다.
     *
     * @param path 커맨드가 실행되는 디렉토리
     * @param commandType 실행되는 커맨드의 종류에 따른 디렉토리 설정. {@link #JEUS_COMMAND}, {@link #OTHER_COMMAND}
     * @param commandArgs 실행해야 하는 커맨드 내용
     * @return
     * @throws NoSuchDirectoryException (파라미터로 입력된)디렉토리가 존재하지 않을 경우
     */
    public String invoke(File path, COMMAND_TYPE commandType, String... commandArgs)
    throws NoSuchDirectoryException;

    /* 지정된 경로에서 커맨드를 실행한다.
     *
     * @param path 커맨드가 실행되는 디렉토리
     * @param command 실행될 커맨드
     * @return 실행했던 커맨드의 실행 결과
     * @throws NoSuchDirectoryException (파라미터로 입력된)디렉토리가 존재하지 않을 경우
     */
    public String invoke(File path, String... command)
    throws NoSuchDirectoryException;

    /* 입력된 문자열을 커맨드 형식에 맞게 파셍하여 커맨드로 생성하고, 환경 변수를 적용받아 실행한다.
     *
     * @param commands 실행되는 커맨드 내용
     * @return
     */
    public String invoke(String... commands)
    throws NoSuchDirectoryException;

    /* 설정된 WAS내에서 system.properties가 존재하는 모든 디렉토리에서 JEUS command를 실행한다.
     *
     * @param command
     * @return
     * @throws NoSuchDirectoryException
     *
     * @see Logger
     */
    public String invokeMassive(String command)
    throws NoSuchDirectoryException;
}
